/*
 * Stores the element text as the smsCode of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set SMS code
 */
public class ProductSmsCodeListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductSmsCodeListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).smsCode = body;
	}
}
