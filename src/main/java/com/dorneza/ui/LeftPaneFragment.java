/*
 * Shows the side menu as a list under a fixed header with search, subscriptions and history
 * buttons. Items can arrive through setItems before or after the list exists. The adapter is
 * created lazily and attached once both it and the list are present. Items survive recreation
 * through the saved state, and the fragment registers itself with its listener while attached.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmenix.promenadaplusa.R;

import java.util.LinkedList;
import java.util.List;

public class LeftPaneFragment extends BaseFragment {

	LinkedList leftItems;

	private ListView listView;

	private MenuItemAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("items_left_pane")) {
				Object object = savedInstanceState
						.getSerializable("items_left_pane");
				// Copied into a fresh LinkedList because the field is typed as LinkedList, while
				// any saved List is accepted.
				if (object instanceof List<?>)
					leftItems = new LinkedList((List) object);
			}
		}
	}

	public void setItems(LinkedList items) {
		leftItems = items;
		// Before onCreateView the list is null, so the adapter waits and is attached there.
		if (adapter == null) {
			adapter = new MenuItemAdapter(items);
			if (listView != null)
				listView.setAdapter(adapter);
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_left_pane, null);

		listView = (ListView) rootView.findViewById(R.id.pane_list);

		View view = inflater.inflate(R.layout.row_category_header, null);
		view.findViewById(R.id.search).setOnClickListener(new SearchClickListener(this));
		view.findViewById(R.id.subs).setOnClickListener(new SubsClickListener(this));
		view.findViewById(R.id.history).setOnClickListener(new HistoryClickListener(this));

		// The header takes position 0, which the item click listener skips. It is added before any
		// adapter is set, because older ListView versions reject headers added after an adapter.
		listView.addHeaderView(view);

		if (adapter != null) {
			listView.setAdapter(adapter);
		} else {
			// If items were given before the view existed, they already built an adapter;
			// otherwise restored items are loaded now.
			if (leftItems != null)
				setItems(leftItems);
		}
		listView.setOnItemClickListener(new LeftPaneItemClickListener(this));

		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener.registerLeftPane(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		if (listener != null)
			listener.unregisterLeftPane(this);
		super.onDetach();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.
	 * Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();

		if (leftItems != null)
			outState.putSerializable("items_left_pane", leftItems);

		super.onSaveInstanceState(outState);
	}

}
