/*
 * When its element closes, appends the parser's current product rate to the current product's
 * detailProductRate list, reaching both through static accessors on XMLProductsResponseParser.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Add the current rate to the current product
 */
public class DetailRateEndListener implements EndElementListener {
	final XMLProductsResponseParser parser;

	public DetailRateEndListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end() {
		XMLProductsResponseParser.getCurrentProduct(parser).detailProductRate
				.add(XMLProductsResponseParser.getCurrentProductRate(parser));
	}
}
