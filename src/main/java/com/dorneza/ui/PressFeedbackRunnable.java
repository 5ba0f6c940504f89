/*
 * Runs after a touch-down delay to show pressed feedback on the touched child and schedule the
 * long-press check. It acts only while touchMode is 0, sets it to 1, and skips children that
 * contain focusable views.
 */
package com.dorneza.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

import com.jess.ui.TwoWayAbsListView;

public final class PressFeedbackRunnable implements Runnable {

	final TwoWayAbsListView listView;

	PressFeedbackRunnable(TwoWayAbsListView listView){
		this.listView = listView;
	}

	public void run() {
		if (listView.touchMode == 0) {
			listView.touchMode = 1;
			final View child = listView.getChildAt(listView.motionPosition - listView.firstPosition);
			if (child != null && !child.hasFocusable()) {
				listView.layoutMode = 0;

				// With changed data, no layout or pressed state is applied and touchMode goes
				// straight to 2.
				if (!listView.dataChanged) {
					listView.layoutChildren();
					child.setPressed(true);
					listView.positionSelector(child);
					listView.setPressed(true);
					final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
					final boolean longClickable = listView.isLongClickable();

					// A TransitionDrawable selector animates over the long-press timeout when the
					// list is long-clickable, and is reset otherwise.
					if (listView.selector != null) {
						final Drawable d = listView.selector.getCurrent();
						if (d != null && d instanceof TransitionDrawable) {
							if (longClickable) {
								((TransitionDrawable) d).startTransition(longPressTimeout);
							} else {
								((TransitionDrawable) d).resetTransition();
							}
						}
					}

					// One LongPressChecker is reused per list. Its window state is recorded now so
					// that, when it runs after the timeout, it can tell whether the window
					// changed.
					if (longClickable) {
						if (TwoWayAbsListView.getLongPressChecker(listView) == null) {
							TwoWayAbsListView.setLongPressChecker(listView, new LongPressChecker(listView));
						}
						TwoWayAbsListView.getLongPressChecker(listView).rememberWindowState();
						listView.postDelayed(TwoWayAbsListView.getLongPressChecker(listView), longPressTimeout);
					} else {
						listView.touchMode = 2;
					}
				} else {
					listView.touchMode = 2;
				}
			}
		}
	}

}
