/*
 * When an enclosure element opens, copies its length, source, type and url attributes as strings
 * into the current item's enclousure object; missing attributes become null.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class RssEnclosureListener implements StartElementListener {
	final RssFeedParser owner;
	RssEnclosureListener(RssFeedParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void start(Attributes attributes) {
		this.owner.currentItem.enclousure.length = attributes.getValue("length");
		this.owner.currentItem.enclousure.source = attributes.getValue("source");
		this.owner.currentItem.enclousure.type = attributes.getValue("type");
		this.owner.currentItem.enclousure.url = attributes.getValue("url");
	}
}
