/*
 * Appends the current RSS item to the owner's list when an item element closes.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

class RssItemEndListener implements EndElementListener {
	final RssFeedParser owner; 
	RssItemEndListener(RssFeedParser owner) {
		this.owner = owner;
	}
		
	public void end() {
		this.owner.items.add(this.owner.currentItem);
	}
}
