/*
 * Copies the element's text unchanged into the soundUrl field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class SoundUrlListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public SoundUrlListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String soundUrl) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).soundUrl=soundUrl;
	}
}
