/*
 * Copies the element's text unchanged, as a string, into the productId field of the parser's
 * current detail product.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class ProductIdListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public ProductIdListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String productId) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).productId=productId;
	}

}
