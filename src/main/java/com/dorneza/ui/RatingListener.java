package com.dorneza.ui;

import com.belmenix.dorneza2.DialogRate;
import com.belmenix.dorneza2.common.ComponentStars;

/** get notified by the client side rating component on status change/user interaction */
public class RatingListener implements RatingCallback {

    final DialogRate rate;
    private final ComponentStars stars;

    public RatingListener(DialogRate rate, ComponentStars stars) {
        this.rate = rate;
        this.stars = stars;
    }

    @Override
    public void onRatingChanged(int newRating) {
        // The stars and the dialog's stored rating are updated together, so submit sends the value
        // the user sees.
        stars.setRating(newRating);
        DialogRate.setRating(rate, newRating);
    }

}
