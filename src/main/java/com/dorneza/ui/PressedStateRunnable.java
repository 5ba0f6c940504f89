/*
 * Fires a long press on the selected child while the list is still pressed and has a selection. If
 * the data changed, pressed state is simply cleared on the list and on the child. Otherwise the
 * long press runs only when the window state matches, and pressed state is cleared if it was
 * handled.
 */
package com.dorneza.ui;

import android.view.View;

import com.jess.ui.TwoWayAbsListView;

public class PressedStateRunnable extends ListItemTask implements Runnable {

	final TwoWayAbsListView listView;

	private PressedStateRunnable(TwoWayAbsListView listView) {
		super(listView);
		this.listView = listView;
	}

	/**
	 * The second argument is unused; this overload is the public way to reach the private
	 * constructor.
	 */
	public PressedStateRunnable(TwoWayAbsListView listView, PressedStateRunnable ignored) {
		this(listView);
	}

	public void run() {
		if (listView.isPressed() && listView.selectedPosition >= 0) {
			final int child = listView.selectedPosition - listView.firstPosition;
			final View v = listView.getChildAt(child);

			if (!listView.dataChanged) {
				boolean handled = false;

				if (isSameWindow()) {
					handled = TwoWayAbsListView.performLongPress(listView, v, listView.selectedPosition, listView.selectedRowId);
				}

				if (handled) {
					listView.setPressed(false);
					v.setPressed(false);
				}
			} else {
				listView.setPressed(false);
				if (v != null)
					v.setPressed(false);
			}
		}
	}

}
