/*
 * Parses an rss document by registering handlers on rss/channel/item. An item start creates the
 * current item, child elements fill its fields, and the item end appends it to the list returned
 * by getResult. init must run before parsing and replaces that list.
 */
package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;

import com.belmenix.dorneza2.news.ItemRSS;

import java.util.LinkedList;

public class RssFeedParser implements ChannelParser {
	
	LinkedList<ItemRSS> items;
	ItemRSS currentItem = null;

	private RootElement rootElement;

	@Override
	public Object getResult() {
		return items;
	}

	@Override
	public RootElement getRootElement() {
		return this.rootElement;
	}

	@Override
	public void init() {
		this.rootElement = new RootElement("rss");
		
		// Created in init rather than by a start listener, so a document with no items yields an
		// empty list.
		this.items = new LinkedList<ItemRSS>();
		
		Element channel = rootElement.getChild("channel");
		Element item = channel.getChild("item");
		
		item.setStartElementListener(new RssItemStartListener(this));
		item.setEndElementListener(new RssItemEndListener(this));
		item.getChild("title").setEndTextElementListener(new RssTitleListener(this));
		item.getChild("link").setEndTextElementListener(new RssLinkListener(this));
		item.getChild("description").setEndTextElementListener(new RssDescriptionListener(this));
		item.getChild("pubDate").setEndTextElementListener(new RssPubDateListener(this));
		item.getChild("enclosure").setStartElementListener(new RssEnclosureListener(this));
	}
}
