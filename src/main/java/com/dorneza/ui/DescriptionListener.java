/*
 * Copies the element's text unchanged into the description field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class DescriptionListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public DescriptionListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String description) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).description=description;
	}
}
