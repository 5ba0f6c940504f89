/*
 * Sets the current product's statementOfWill with Boolean.parseBoolean, which gives true only for
 * "true" in any letter case; any other text, empty included, gives false without throwing.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set statement of will flag
 */
public class ProductStatementOfWillListener implements
		EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductStatementOfWillListener(
			XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).statementOfWill = Boolean
				.parseBoolean(body);
	}
}
