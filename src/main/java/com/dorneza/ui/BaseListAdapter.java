package com.dorneza.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A list that loads its rows from a URL with a ChannelParser. While loading it ends in a loading
 * row, after a failure in an error row (a click on it retries), and a load with no rows shows the
 * extra row. With paging on, a full page asks for the next one once the list is shown within
 * messageInterval rows of its end.
 *
 * @param <P> parser, <VH> row holder, <T> row item, <U> item handed on by clicks
 */
public abstract class BaseListAdapter<P extends ChannelParser, VH, T, U> extends BaseAdapter
		implements AdapterView.OnItemClickListener, ConfigLoadCallback {
	private static final int STATE_IDLE = 0, STATE_LOADING = 1, STATE_LOADED = 2, STATE_ERROR = 3;
	private static final int TYPE_ROW = 0, TYPE_LOADING = 1, TYPE_ERROR = 2, TYPE_EXTRA = 3;

	protected final Context context;
	protected LinkedList items = new LinkedList();
	private final String url;
	private final ChannelParser parser;
	private int rowLayout, loadingLayout, errorLayout, extraRowLayout;
	private boolean pagingEnabled = true;
	private int pageSize = 20;
	private int messageInterval = 0;
	private int page = 0;
	private boolean hasMore = false;
	private int state = STATE_IDLE;
	private AdapterView.OnItemClickListener itemClickListener;

	public BaseListAdapter(Context context, String url, ChannelParser parser) {
		this.context = context;
		this.url = url;
		this.parser = parser;
	}

	protected abstract VH createHolder(int position, View row);

	protected abstract void bindRow(int position, VH holder, T item);

	public void setRowLayout(int layout) {
		rowLayout = layout;
	}

	public void setLoadingLayout(int layout) {
		loadingLayout = layout;
	}

	public void setErrorLayout(int layout) {
		errorLayout = layout;
	}

	public void setExtraRowLayout(int layout) {
		extraRowLayout = layout;
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	public void setPageSize(int size) {
		pageSize = size;
	}

	public void setMessageInterval(int rows) {
		messageInterval = rows;
	}

	/** Gets the clicks on item rows that the adapter does not handle itself. */
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Loads the list again from its first page. */
	protected void refresh() {
		page = 0;
		items = new LinkedList();
		load();
		notifyDataSetChanged();
	}

	protected void markLoaded() {
		state = STATE_LOADED;
	}

	/** Takes a loaded page before it is shown; the result replaces it. */
	protected LinkedList mergeChannels(LinkedList list) {
		return list;
	}

	/** Gives the rows to show when the list cannot be loaded, or null for the error row. */
	public LinkedList filterChannels(LinkedList list) {
		return null;
	}

	protected void load() {
		state = STATE_LOADING;
		String pageUrl = url;
		if (pagingEnabled)
			pageUrl += (url.contains("?") ? "&" : "?") + "page=" + page + "&pageSize=" + pageSize;
		RequestManager.getInstance().request(this, pageUrl, parser);
	}

	@Override
	public void onResponse(ConfigRequest request, Object response) {
		List list = (List) response;
		items.addAll(mergeChannels(new LinkedList(list)));
		hasMore = pagingEnabled && list.size() >= pageSize;
		page++;
		markLoaded();
		notifyDataSetChanged();
	}

	@Override
	public void onError(ConfigRequest request) {
		LinkedList stored = filterChannels(items);
		if (stored != null) {
			items = stored;
			hasMore = false;
			markLoaded();
		} else {
			state = STATE_ERROR;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size() + (getStatusRowType() == TYPE_ROW ? 0 : 1);
	}

	private int getStatusRowType() {
		if (state == STATE_IDLE || state == STATE_LOADING)
			return TYPE_LOADING;
		if (state == STATE_ERROR)
			return TYPE_ERROR;
		return items.isEmpty() && extraRowLayout != 0 ? TYPE_EXTRA : TYPE_ROW;
	}

	@Override
	public Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return position < items.size() ? TYPE_ROW : getStatusRowType();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int type = getItemViewType(position);
		if (type == TYPE_LOADING) {
			if (state == STATE_IDLE)
				load();
			return inflater.inflate(loadingLayout, parent, false);
		}
		if (type == TYPE_ERROR)
			return inflater.inflate(errorLayout, parent, false);
		if (type == TYPE_EXTRA)
			return inflater.inflate(extraRowLayout, parent, false);

		if (hasMore && state == STATE_LOADED && position >= items.size() - 1 - messageInterval) {
			load();
			notifyDataSetChanged();
		}
		View row = inflater.inflate(rowLayout, parent, false);
		VH holder = createHolder(position, row);
		row.setTag(holder);
		bindRow(position, holder, (T) items.get(position));
		return row;
	}

	/**
	 * @return true when the click was on a loading, error or extra row; a click on the error row
	 *         loads the list again.
	 */
	public boolean handleItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (getItemViewType(position) == TYPE_ROW)
			return false;
		if (state == STATE_ERROR)
			refresh();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (!handleItemClick(adapterView, view, position, id) && itemClickListener != null)
			itemClickListener.onItemClick(adapterView, view, position, id);
	}
}
