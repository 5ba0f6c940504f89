/*
 * Parses element text with Float.parseFloat into the value of the parser's current product rate;
 * unparseable text throws NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class ValueFloatListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	
	public ValueFloatListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	public void end(String body) {
		XMLProductsResponseParser.getCurrentProductRate(parser).value = Float.parseFloat(body);
	}
}
