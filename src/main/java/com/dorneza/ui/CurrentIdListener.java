/*
 * Parses the element's text as an int and stores it through the parser's setCurrentId; text that
 * is not a number makes parseInt throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class CurrentIdListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public CurrentIdListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String body) {
		XMLGiftProductsResponseParser.setCurrentId(parser, Integer.parseInt(body));
	}
}
