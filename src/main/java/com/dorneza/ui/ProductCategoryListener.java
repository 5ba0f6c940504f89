/*
 * Stores the element text as the category of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set category
 */
public class ProductCategoryListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductCategoryListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).category = body;
	}
}
