/*
 * Stores the element text as the menuItemDesc of the product currently being filled, fetching that
 * product from XMLProductsResponseParser through getCurrentProduct on each call.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Set menu item description
 */
public class ProductMenuItemDescListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductMenuItemDescListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.getCurrentProduct(parser).menuItemDesc = body;
	}
}
