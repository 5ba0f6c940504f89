/*
 * Click handler for the first of two history tabs: marks that tab selected, clears the second, and
 * asks the history fragment to show product history.
 */
package com.dorneza.ui;

import android.view.View;
import android.widget.TextView;

class FirstTabClickListener implements View.OnClickListener {

	final HistoryFragment navigator;

	private final TextView firstTab;
	private final TextView secondTab;

	FirstTabClickListener(HistoryFragment navigator, TextView firstTab,
			TextView secondTab) {
		this.navigator = navigator;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
	}

	@Override
	public void onClick(View v) {
		firstTab.setSelected(true);
		secondTab.setSelected(false);

		navigator.showProductHistory();
	}

}
