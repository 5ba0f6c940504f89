/*
 * Copies the element's text unchanged into the type field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class TypeListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public TypeListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String type) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).type=type;
	}
}
