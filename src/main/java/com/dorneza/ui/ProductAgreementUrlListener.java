/*
 * Stores the element text as the agreementUrl of the product XMLProductsResponseParser is
 * currently filling, fetched through its static getCurrentProduct accessor on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Product agreement URL
 */
public class ProductAgreementUrlListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductAgreementUrlListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).agreementUrl = body;
	}
}
