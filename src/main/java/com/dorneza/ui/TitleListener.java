/*
 * Copies the element's text unchanged into the title field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class TitleListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public TitleListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String title) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).title=title;
	}
}
