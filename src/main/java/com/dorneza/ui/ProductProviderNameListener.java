/*
 * Stores the element text as the providerName of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set provider name
 */
public class ProductProviderNameListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductProviderNameListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).providerName = body;
	}
}
