package com.dorneza.ui;

import android.widget.TextView;

/**
 * Row views for RssFeedAdapter.
 */
public final class RssRowHolder {
	public TextView title;
	public TextView date;

	protected RssRowHolder() {
	}
}
