/*
 * Stores the element text as the author of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set product author
 */
public class ProductAuthorListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductAuthorListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).author = body;
	}
}
