/*
 * Copies the element's text unchanged into the category field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class CategoryListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public CategoryListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String category) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).category=category;
	}
}
