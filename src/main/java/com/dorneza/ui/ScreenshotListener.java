/*
 * Appends each screenshot element's text to the current product's screenshots collection, so
 * repeated elements accumulate.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class ScreenshotListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;
	public ScreenshotListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).screenshots.add(body);
	}
}
