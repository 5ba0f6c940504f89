/*
 * Runs after the long-press timeout to fire a long press on the list child under the current
 * motion position. It acts only if the window state remembered in ListItemTask still matches and
 * the data has not changed. On success touchMode becomes -1 and pressed state is cleared;
 * otherwise touchMode becomes 2.
 */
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
		final View child = listView.getChildAt(listView.motionPosition - listView.firstPosition);
		if (child != null) {
			final int longPressPosition = listView.motionPosition;
			final long longPressId = listView.adapter.getItemId(listView.motionPosition);

			boolean handled = false;
			if (isSameWindow() && !listView.dataChanged) {
				handled = TwoWayAbsListView.performLongPress(listView, child, longPressPosition, longPressId);
			}

			if (handled) {
				listView.touchMode = -1;
				listView.setPressed(false);
				child.setPressed(false);
			} else {
				listView.touchMode = 2;
			}
		}
	}

}
