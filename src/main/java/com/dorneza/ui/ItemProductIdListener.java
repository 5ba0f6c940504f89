/*
 * Copies the element text, unchanged as a string, into productId of the product
 * XMLProductsResponseParser is currently building, fetched through its static getCurrentProduct
 * accessor.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set product id
 */
public class ItemProductIdListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ItemProductIdListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).productId = body;
	}
}
