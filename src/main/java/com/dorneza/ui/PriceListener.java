/*
 * Copies the element's text unchanged, as a string, into the price field of the parser's current
 * detail product.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class PriceListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public PriceListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String price) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).price=price;
	}
}
