/*
 * Click handler that asks the left pane's listener to expand the search view.
 */
package com.dorneza.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final LeftPaneFragment fragment;

	SearchClickListener(LeftPaneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.expandSearch();
	}

}
