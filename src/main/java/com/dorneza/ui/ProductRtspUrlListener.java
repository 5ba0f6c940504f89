/*
 * Stores an element's text as the RTSP URL of the parser's current product, overwriting any
 * earlier value from a repeated element.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class ProductRtspUrlListener implements EndTextElementListener {
	final XMLProductsResponseParser parser; 
	public ProductRtspUrlListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).rtspUrl = body;
	}
}
