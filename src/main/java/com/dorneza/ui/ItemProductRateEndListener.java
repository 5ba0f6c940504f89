/*
 * When its element closes, attaches the parser's current product rate to the current product,
 * replacing any rate that product already referenced.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class ItemProductRateEndListener implements EndElementListener {
	
	final XMLProductsResponseParser parser;

	public ItemProductRateEndListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	
	public void end() {
		XMLProductsResponseParser.getCurrentProduct(parser).productRate = XMLProductsResponseParser.getCurrentProductRate(parser);
	}
}
