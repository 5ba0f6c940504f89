/*
 * Stores the element text as the title of the product currently being filled, fetching that
 * product from XMLProductsResponseParser on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set title
 */
public class ProductTitleListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductTitleListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).title = body;
	}
}
