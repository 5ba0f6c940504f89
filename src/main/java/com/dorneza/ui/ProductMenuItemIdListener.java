/*
 * Parses the element text as a decimal int into the current product's menuItemId; empty or
 * non-numeric text makes Integer.parseInt throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set menu item id
 */
public class ProductMenuItemIdListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductMenuItemIdListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).menuItemId = Integer
				.parseInt(body);
	}
}
