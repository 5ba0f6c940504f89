package com.dorneza.ui;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Rows that the owner hands in with updateContacts instead of loading them. Until a list comes it
 * shows the loading row, and a null list shows the error row.
 */
public abstract class BaseRowAdapter extends BaseListAdapter {
	private boolean notifyOnChange = true;

	public BaseRowAdapter(Activity activity, LinkedList items, boolean selectable) {
		super(activity, null, null);
		if (items != null && !items.isEmpty()) {
			this.items = items;
			markLoaded();
		}
	}

	/** The rows come from updateContacts, not from a request. */
	@Override
	protected void load() {
	}

	/** Shows the given rows instead of the current ones; null shows the error row. */
	public void updateContacts(List list) {
		if (list == null) {
			items = new LinkedList();
			onError(null);
			return;
		}
		items = new LinkedList(list);
		markLoaded();
		if (notifyOnChange)
			notifyDataSetChanged();
	}

	/** Whether updateContacts redraws the list at once. */
	public void setNotifyOnChange(boolean notifyOnChange) {
		this.notifyOnChange = notifyOnChange;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/** Only contact rows take clicks. */
	@Override
	public boolean isEnabled(int position) {
		return getItem(position) != null;
	}
}
