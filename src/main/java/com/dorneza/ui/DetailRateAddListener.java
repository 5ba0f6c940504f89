/*
 * When the element ends, appends the parser's current Rate to the detail product's
 * detailProductRate list, so each such element adds one entry.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class DetailRateAddListener implements EndElementListener {
	final XMLGiftProductsResponseParser parser;
	public DetailRateAddListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end() {
		XMLGiftProductsResponseParser.getDetailProduct(parser).detailProductRate.add(XMLGiftProductsResponseParser.getCurrentProductItemRate(parser));
	}
}
