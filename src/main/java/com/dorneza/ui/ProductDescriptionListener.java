/*
 * Stores the element text as the description of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Product description
 */
public class ProductDescriptionListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductDescriptionListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).description = body;
	}
}
