/*
 * Click handler that asks the left pane's listener to show the subscriptions screen.
 */
package com.dorneza.ui;

import android.view.View;

class SubsClickListener implements View.OnClickListener {

	final LeftPaneFragment fragment;

	SubsClickListener(LeftPaneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.showSubscriptions();
	}

}
