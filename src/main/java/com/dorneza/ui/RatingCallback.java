package com.dorneza.ui;

/**
 * Told by ComponentStars when the user taps a star.
 */
public interface RatingCallback {
	void onRatingChanged(int newRating);
}
