/*
 * Parses the element text as a decimal int and stores it as the current product's age; empty or
 * non-numeric text makes Integer.parseInt throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set product age
 */
public class ProductAgeListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductAgeListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).age = Integer.parseInt(body);
	}
}
