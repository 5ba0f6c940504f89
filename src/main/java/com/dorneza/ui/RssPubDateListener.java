/*
 * Stores the publication date text, unparsed, on the RSS item currently being built.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class RssPubDateListener implements EndTextElementListener {
	final RssFeedParser owner;
	RssPubDateListener(RssFeedParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentItem.pubDate = body;
	}
}
