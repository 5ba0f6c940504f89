package com.dorneza.ui;

import android.view.View;

import com.jess.ui.TwoWayAbsListView;

public class LongPressChecker extends ListItemTask implements Runnable {

	final TwoWayAbsListView listView;

	LongPressChecker(TwoWayAbsListView listView) {
		super(listView);
		this.listView = listView;
	}

	public void run() {
		final View child = listView.getChildAt(listView.s - listView.G);
		if (child != null) {
			final int longPressPosition = listView.s;
			final long longPressId = listView.c.getItemId(listView.s);

			boolean handled = false;
			if (isSameWindow() && !listView.R) {
				handled = TwoWayAbsListView.a(listView, child, longPressPosition, longPressId);
			}

			if (handled) {
				listView.v = -1;
				listView.setPressed(false);
				child.setPressed(false);
			} else {
				listView.v = 2;
			}
		}
	}

}
