/*
 * Stores an element's text as the title of the RSS item currently being built.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class RssTitleListener implements EndTextElementListener {
	final RssFeedParser owner;
	RssTitleListener(RssFeedParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentItem.title = body;
	}
}
