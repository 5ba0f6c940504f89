/*
 * Takes the ItemRSS at the tapped position from the list's adapter and passes it to the listener
 * held by the owning RssFeedFragment.
 */
package com.dorneza.ui;

import android.view.View;
import android.widget.AdapterView;

import com.belmenix.dorneza2.news.ItemRSS;

/**
 * An item row of a news feed; opens the item.
 */
class RssItemClickListener implements AdapterView.OnItemClickListener {

	final RssFeedFragment fragment;

	RssItemClickListener(RssFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.listener.onNewsItemSelected((ItemRSS) parent.getItemAtPosition(position));
	}
}
