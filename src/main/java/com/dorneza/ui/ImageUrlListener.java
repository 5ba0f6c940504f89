/*
 * Copies the element's text unchanged into the imageUrl field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class ImageUrlListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public ImageUrlListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String imageUrl) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).imageUrl=imageUrl;
	}
}
