/*
 * Parses the element text as a decimal int into the current product's parentMenuItemId; empty or
 * non-numeric text makes Integer.parseInt throw NumberFormatException, stopping that parse.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set parent menu item id
 */
public class ProductParentMenuItemIdListener implements
		EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductParentMenuItemIdListener(
			XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).parentMenuItemId = Integer
				.parseInt(body);
	}
}
