/*
 * Replaces the owner's current item with a new ItemRSS when an item element opens, so each item
 * gets its own object.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.news.ItemRSS;

import org.xml.sax.Attributes;

class RssItemStartListener implements StartElementListener {
	final RssFeedParser owner;
	RssItemStartListener(RssFeedParser owner) {
		this.owner = owner;
	}
	
	public void start(Attributes attributes) {
		this.owner.currentItem = new ItemRSS();
	}
}
