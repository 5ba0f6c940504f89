package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.DialogRate;

/**
 * listener for cancel - user don't want to rate
 */
public class RateCancelListener implements View.OnClickListener {

    final DialogRate rate;

    public RateCancelListener(DialogRate rate) {
        this.rate = rate;
    }

    @Override
    public void onClick(View v) {
        // Closes the rating dialog without sending a rating.
        rate.finish();
    }

}
