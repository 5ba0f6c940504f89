package com.dorneza.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Rows of a list that the owner hands in with updateContacts. Until a list comes it shows the
 * loading row, and a null list shows the error row. Subclasses make and fill the rows through
 * createHolder and bindRow, as in BaseListAdapter.
 */
public abstract class BaseRowAdapter extends BaseAdapter {
	private static final int TYPE_ROW = 0, TYPE_LOADING = 1, TYPE_ERROR = 2;

	protected final Activity activity;
	protected final boolean selectable;
	protected LinkedList items;
	private boolean loaded;
	private boolean notifyOnChange = true;
	private int rowLayout, loadingLayout, errorLayout;

	public BaseRowAdapter(Activity activity, LinkedList items, boolean selectable) {
		this.activity = activity;
		this.items = items;
		this.selectable = selectable;
		loaded = items != null && !items.isEmpty();
	}

	protected abstract Object createHolder(int position, View row);

	protected abstract void bindRow(int position, Object holder, Object item);

	public void setRowLayout(int layout) {
		rowLayout = layout;
	}

	public void setLoadingLayout(int layout) {
		loadingLayout = layout;
	}

	public void setErrorLayout(int layout) {
		errorLayout = layout;
	}

	/** Shows the given rows instead of the current ones; null shows the error row. */
	public void updateContacts(List list) {
		items = list == null ? null : new LinkedList(list);
		loaded = true;
		if (notifyOnChange)
			notifyDataSetChanged();
	}

	/** Whether updateContacts redraws the list at once. */
	public void setNotifyOnChange(boolean notifyOnChange) {
		this.notifyOnChange = notifyOnChange;
	}

	private int getStatusRowType() {
		if (!loaded)
			return TYPE_LOADING;
		return items == null ? TYPE_ERROR : TYPE_ROW;
	}

	@Override
	public int getCount() {
		return getStatusRowType() == TYPE_ROW ? items.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return getStatusRowType() == TYPE_ROW ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return getStatusRowType();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getStatusRowType() == TYPE_ROW;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getStatusRowType();
		if (type == TYPE_LOADING)
			return activity.getLayoutInflater().inflate(loadingLayout, parent, false);
		if (type == TYPE_ERROR)
			return activity.getLayoutInflater().inflate(errorLayout, parent, false);

		View row = convertView;
		Object holder;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(rowLayout, parent, false);
			holder = createHolder(position, row);
			row.setTag(holder);
		} else {
			holder = row.getTag();
		}
		bindRow(position, holder, items.get(position));
		return row;
	}
}
