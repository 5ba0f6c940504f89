/*
 * Holds a product row's views so ProductAdapter can rebind a recycled row without looking them up
 * again.
 */
package com.dorneza.ui;

import android.widget.Button;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.common.ComponentStars;

/**
 * Row views for ProductAdapter.
 */
public final class ProductRowHolder {
	public TextView title, category, price;
	public AutoImageView image;
	public Button button;
	public ComponentStars starsRating;

	protected ProductRowHolder() {
	}
}
