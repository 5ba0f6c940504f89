package com.dorneza.ui;

import android.widget.TextView;

/**
 * View Holder used in CategoryAdapter to keep the row views at hand.
 */
public class CategoryViewHolder {

	/**
	 * Filled in CategoryAdapter.createHolder from the row's R.id.title view.
	 */
	TextView	title;

	/**
	 * Protected c'tor.
	 */
	protected CategoryViewHolder() {
	}
}
