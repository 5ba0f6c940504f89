/*
 * Click handler that forwards a tap to the left pane's listener to open the history screen.
 */
package com.dorneza.ui;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {

	final LeftPaneFragment fragment;

	HistoryClickListener(LeftPaneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.showHistory();
	}

}
