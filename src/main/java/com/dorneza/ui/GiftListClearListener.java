/*
 * When the element starts, empties the parser's gift product list, so the list refills from that
 * element; the attributes are ignored.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

import org.xml.sax.Attributes;

public class GiftListClearListener implements StartElementListener{
	final XMLGiftProductsResponseParser parser;
	public GiftListClearListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void start(Attributes attributes) {
		XMLGiftProductsResponseParser.getGiftProducts(parser).clear();
	}
}
