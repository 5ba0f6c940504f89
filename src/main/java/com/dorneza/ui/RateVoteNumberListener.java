/*
 * Parses element text with Integer.valueOf into the vote count of the parser's current product
 * rate; non-numeric text throws NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class RateVoteNumberListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;
	
	public RateVoteNumberListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProductRate(parser).voteNumber = Integer.valueOf(body);
	}
}
