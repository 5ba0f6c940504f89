/*
 * Stores an element's text as the link of the RSS item being built.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class RssLinkListener implements EndTextElementListener {
	final RssFeedParser owner;
	RssLinkListener(RssFeedParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentItem.link = body;
	}
}
