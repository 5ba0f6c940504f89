/*
 * When a product element closes, appends the parser's current product to its product list, so one
 * entry is added per closing element.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class ItemProductEndListener implements EndElementListener {

	final XMLProductsResponseParser parser;
	
	public ItemProductEndListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	
	
	public void end() {
		XMLProductsResponseParser.getProducts(parser).add(XMLProductsResponseParser.getCurrentProduct(parser));
	}
}
