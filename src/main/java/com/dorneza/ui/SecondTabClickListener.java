package com.dorneza.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Click handler that makes the history fragment show gift history.
 */
class SecondTabClickListener implements View.OnClickListener {

	final HistoryFragment navigator;
	private final TextView firstTab;
	private final TextView secondTab;

	SecondTabClickListener(HistoryFragment navigator, TextView firstTab,
			TextView secondTab) {
		this.navigator = navigator;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
	}

	@Override
	public void onClick(View v) {
		firstTab.setSelected(true);
		secondTab.setSelected(false);

		navigator.showGiftHistory();
	}

}
