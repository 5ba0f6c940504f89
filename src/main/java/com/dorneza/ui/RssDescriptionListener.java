/*
 * Stores an element's text as the description of the RSS item currently being built.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class RssDescriptionListener implements EndTextElementListener {
	final RssFeedParser owner;
	RssDescriptionListener(RssFeedParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentItem.description = body;
	}
}
