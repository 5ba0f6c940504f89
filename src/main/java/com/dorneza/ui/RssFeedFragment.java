/*
 * Puts a list screen around RssFeedAdapter. newInstance stores the feed under the argument key
 * "feed", onCreate reads it back, and onCreateView builds the adapter for its channelUrl. The
 * adapter is the ListView's item-click listener and is handed an RssItemClickListener, so a tap
 * goes through the adapter to that listener.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.promenadaplusa.R;

/**
 * The items of one news feed, given as an ItemRSS whose channelUrl is the feed's address. A
 * chosen item goes to the host's onNewsItemSelected.
 */
public class RssFeedFragment extends BaseFragment {

	private ItemRSS feed;
	RssFeedAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feed = (ItemRSS) getArguments().getSerializable("feed");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewLayout = inflater.inflate(R.layout.fragment_with_listview, null);
		ListView listView = (ListView) viewLayout.findViewById(R.id.list);

		// feed is already set here because onCreate runs before onCreateView.
		adapter = new RssFeedAdapter(getActivity(), feed.channelUrl);
		adapter.setItemClickListener(new RssItemClickListener(this));
		listView.setOnItemClickListener(adapter);
		listView.setAdapter(adapter);
		return viewLayout;
	}

	public static Fragment newInstance(ItemRSS feed) {
		RssFeedFragment fragment = new RssFeedFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("feed", feed);
		fragment.setArguments(arguments);
		return fragment;
	}
}
