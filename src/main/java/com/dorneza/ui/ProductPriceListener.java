/*
 * Stores the element text as the current product's price, kept as a string rather than parsed to a
 * number, so any format passes through.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set product price
 */
public class ProductPriceListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductPriceListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).price = body;
	}
}
