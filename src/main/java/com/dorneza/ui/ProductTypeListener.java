/*
 * Stores the element text as the type of the product currently being filled, fetching that product
 * from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set new product type
 */
public class ProductTypeListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductTypeListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).type = body;
	}
}
