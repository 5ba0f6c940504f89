package com.dorneza.ui;

import android.view.View;
import android.widget.AdapterView;

import com.belmenix.dorneza2.news.ItemChannel;
import com.belmenix.dorneza2.news.ItemRSS;

/**
 * A news channel row: a channel with subcategories lists them, a channel with a feed opens it.
 */
class ChannelClickListener implements AdapterView.OnItemClickListener {

	final CategoriesFragment fragment;

	ChannelClickListener(CategoriesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemChannel channel = (ItemChannel) parent.getItemAtPosition(position);
		if (channel.subcategoriesList != null) {
			fragment.listener.onCategoriesSelected(channel.subcategoriesList);
		} else if (channel.rssUrl != null) {
			// the feed is handed on as an item of its own channel
			ItemRSS feed = new ItemRSS();
			feed.title = channel.title;
			feed.channelUrl = channel.rssUrl;
			fragment.listener.onRssItemSelected(feed);
		}
	}
}
