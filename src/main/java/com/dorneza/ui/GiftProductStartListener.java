/*
 * When the element starts, gives the parser a fresh GiftProduct as its detail product. The field
 * listeners that run after this write into the new object, not the previous one.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser.GiftProduct;

import org.xml.sax.Attributes;

public class GiftProductStartListener implements StartElementListener {
	final XMLGiftProductsResponseParser parser;
	public GiftProductStartListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void start(Attributes attributes) {
		XMLGiftProductsResponseParser.setDetailProduct(parser, new GiftProduct());
	}
}
