/*
 * Click handler for the second history tab: marks it selected, clears the first tab, and asks the
 * history fragment to show gift history.
 */
package com.dorneza.ui;

import android.view.View;
import android.widget.TextView;

class SecondTabClickListener implements View.OnClickListener {

	final HistoryFragment navigator;
	private final TextView secondTab;
	private final TextView firstTab;

	SecondTabClickListener(HistoryFragment navigator, TextView secondTab,
			TextView firstTab) {
		this.navigator = navigator;
		this.secondTab = secondTab;
		this.firstTab = firstTab;
	}

	@Override
	public void onClick(View v) {
		secondTab.setSelected(true);
		firstTab.setSelected(false);

		navigator.showGiftHistory();
	}

}
