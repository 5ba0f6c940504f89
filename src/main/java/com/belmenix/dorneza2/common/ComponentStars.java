/*
 * Builds five star ImageViews in a horizontal row and tags each with its 1-based position, so
 * child index i stands for rating i + 1. setRating redraws the row in that index order, and
 * onClick reads the tag back.
 */
package com.belmenix.dorneza2.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorneza.ui.RatingCallback;

/**
 * A rating of 0 to 5 stars. With a RatingCallback set, a tap on a star reports that star's rating.
 */
public class ComponentStars extends LinearLayout implements View.OnClickListener {
	public static final int MAX_RATING = 5;

	private RatingCallback callback;

	public ComponentStars(Context context) {
		super(context);
		init(context);
	}

	public ComponentStars(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		for (int i = 0; i < MAX_RATING; i++) {
			ImageView star = new ImageView(context);
			star.setImageResource(android.R.drawable.star_off);
			star.setTag(i + 1);
			addView(star);
		}
	}

	/**
	 * Stars whose index is below rating show star_on. A rating of 3 lights indices 0 to 2, a
	 * rating of 0 or less lights none, and any rating above 5 lights all five.
	 */
	public void setRating(int rating) {
		for (int i = 0; i < MAX_RATING; i++)
			((ImageView) getChildAt(i)).setImageResource(i < rating ? android.R.drawable.star_on : android.R.drawable.star_off);
	}

	public void setRatingCallback(RatingCallback callback) {
		this.callback = callback;
		for (int i = 0; i < MAX_RATING; i++)
			getChildAt(i).setOnClickListener(this);
	}

	@Override
	public void onClick(View star) {
		// The click listeners are attached only in setRatingCallback, so this runs only after a
		// callback has been set.
		callback.onRatingChanged((Integer) star.getTag());
	}
}
