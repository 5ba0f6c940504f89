/*
 * Stores the element text as the soundUrl of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set sound URL
 */
public class ProductSoundUrlListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductSoundUrlListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).soundUrl = body;
	}
}
