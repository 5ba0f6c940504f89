/*
 * Stores the element text as the version of the product currently being filled, kept as a string,
 * fetching that product from XMLProductsResponseParser each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set product version
 */
public class ProductVersionListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductVersionListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).version = body;
	}
}
