/*
 * SAX end listener: when its element ends, it appends the parser's current detail product to the
 * parser's list of gift products.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class GiftProductEndListener implements EndElementListener {
	final XMLGiftProductsResponseParser parser;
	public GiftProductEndListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end() {
		XMLGiftProductsResponseParser.getGiftProducts(parser).add(XMLGiftProductsResponseParser.getDetailProduct(parser));
	}
}
