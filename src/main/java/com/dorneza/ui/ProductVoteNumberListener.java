/*
 * Parses the element text as an int into voteNumber of the parser's current product rate, not the
 * product itself; non-numeric text throws NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set number of votes of the current product rate
 */
public class ProductVoteNumberListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductVoteNumberListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProductRate(parser).voteNumber = Integer.parseInt(body);
	}
}
