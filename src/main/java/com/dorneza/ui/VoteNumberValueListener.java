/*
 * Sets voteNumber of the parser's current Rate from the element's text through Integer.valueOf,
 * which throws NumberFormatException on text that is not a number.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class VoteNumberValueListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public VoteNumberValueListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String body) {
		XMLGiftProductsResponseParser.getCurrentProductItemRate(parser).voteNumber = Integer.valueOf(body);
	}
}
