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
		if (listView.v == 0) {
			listView.v = 1;
			final View child = listView.getChildAt(listView.s - listView.G);
			if (child != null && !child.hasFocusable()) {
				listView.a = 0;

				if (!listView.R) {
					listView.d();
					child.setPressed(true);
					listView.a(child);
					listView.setPressed(true);
					final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
					final boolean longClickable = listView.isLongClickable();

					if (listView.e != null) {
						final Drawable d = listView.e.getCurrent();
						if (d != null && d instanceof TransitionDrawable) {
							if (longClickable) {
								((TransitionDrawable) d).startTransition(longPressTimeout);
							} else {
								((TransitionDrawable) d).resetTransition();
							}
						}
					}

					if (longClickable) {
						if (TwoWayAbsListView.b(listView) == null) {
							TwoWayAbsListView.a(listView, new LongPressChecker(listView));
						}
						TwoWayAbsListView.b(listView).rememberWindowState();
						listView.postDelayed(TwoWayAbsListView.b(listView), longPressTimeout);
					} else {
						listView.v = 2;
					}
				} else {
					listView.v = 2;
				}
			}
		}
	}

}
