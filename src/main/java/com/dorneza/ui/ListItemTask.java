package com.dorneza.ui;

import android.os.IBinder;

import com.jess.ui.TwoWayAbsListView;

/**
 * Base of the list's delayed press checks: a check acts only while the list is still in the
 * focused window that it was in when the check was posted.
 */
class ListItemTask {

	private final TwoWayAbsListView listView;
	private IBinder windowToken;

	ListItemTask(TwoWayAbsListView listView) {
		this.listView = listView;
	}

	public void rememberWindowState() {
		windowToken = listView.getWindowToken();
	}

	public boolean isSameWindow() {
		return listView.hasWindowFocus() && listView.getWindowToken() == windowToken;
	}
}
