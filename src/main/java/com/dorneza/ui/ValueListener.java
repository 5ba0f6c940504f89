/*
 * Parses element text with Float.valueOf into the current product rate's value; unparseable text
 * throws NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class ValueListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;
	public  ValueListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProductRate(parser).value = Float.valueOf(body);
	}
}
