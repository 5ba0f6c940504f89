/*
 * Parses the element's text as an int into voteNumber of the parser's current Rate; text that is
 * not a number makes parseInt throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class VoteNumberListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public VoteNumberListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String body) {
		XMLGiftProductsResponseParser.getCurrentProductItemRate(parser).voteNumber = Integer.parseInt(body);
	}
}
