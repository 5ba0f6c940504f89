/*
 * Stores the element text as the smsNumber of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set SMS number
 */
public class ProductSmsNumberListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductSmsNumberListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).smsNumber = body;
	}
}
