/*
 * Stores the element text as the imageUrl of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Product picture URL
 */
public class ProductImageUrlListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductImageUrlListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).imageUrl = body;
	}
}
