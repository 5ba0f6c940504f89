/*
 * Copies the element's text unchanged into the author field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class AuthorListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public AuthorListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String author) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).author=author;
	}
}
