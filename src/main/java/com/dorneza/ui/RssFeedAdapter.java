/*
 * Builds a title and publication-date row for each item that RssFeedParser reads from the address
 * given at construction. Two hooks touch NewsDatabase: mergeChannels tags and stores each fresh
 * item, and filterChannels reads back what was stored under the same address.
 */
package com.dorneza.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.promenadaplusa.R;

import java.util.LinkedList;

/**
 * The items of one feed. Items read are kept in NewsDatabase under the feed's address and shown
 * from there when the feed cannot be loaded.
 */
public class RssFeedAdapter extends BaseListAdapter<RssFeedParser, RssRowHolder, ItemRSS, ItemRSS> {

	private final String channelUrl;
	private final NewsDatabase store;

	public RssFeedAdapter(Context context, String channelUrl) {
		super(context, channelUrl, new RssFeedParser());
		this.channelUrl = channelUrl;
		store = new NewsDatabase(context);
		setRowLayout(R.layout.row_rss_item);
		setLoadingLayout(R.layout.row_loading);
		setErrorLayout(R.layout.row_error);
		setPagingEnabled(false);
	}

	@Override
	protected RssRowHolder createHolder(int position, View row) {
		RssRowHolder holder = new RssRowHolder();
		holder.title = (TextView) row.findViewById(R.id.title);
		holder.date = (TextView) row.findViewById(R.id.date);
		return holder;
	}

	@Override
	protected void bindRow(int position, RssRowHolder holder, ItemRSS item) {
		holder.title.setText(item.title);
		holder.date.setText(item.pubDate);
	}

	@Override
	protected LinkedList mergeChannels(LinkedList list) {
		for (Object o : list) {
			ItemRSS rss = (ItemRSS) o;
			// channelUrl is set before saving so that getFeedsByChannelUrl in filterChannels finds
			// these items again under this address.
			rss.channelUrl = channelUrl;
			store.saveRss(rss);
		}
		return list;
	}

	@Override
	public LinkedList filterChannels(LinkedList list) {
		LinkedList stored = store.getFeedsByChannelUrl(channelUrl);
		// No stored items gives null rather than an empty list.
		return stored.size() == 0 ? null : stored;
	}
}
