/*
 * Parses the element's text as a float into the value of the parser's current Rate; text that is
 * not a number makes parseFloat throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class RateValueListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public RateValueListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String value) {
		XMLGiftProductsResponseParser.getCurrentProductItemRate(parser).value = Float.parseFloat(value);
	}
}
