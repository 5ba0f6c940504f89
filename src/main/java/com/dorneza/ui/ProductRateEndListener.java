/*
 * When the element ends, stores the parser's current Rate as the detail product's single
 * productRate, replacing any earlier value; it does not append to a list.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class ProductRateEndListener implements EndElementListener {
	final XMLGiftProductsResponseParser parser;
	public ProductRateEndListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end() {	
		XMLGiftProductsResponseParser.getDetailProduct(parser).productRate=XMLGiftProductsResponseParser.getCurrentProductItemRate(parser);
	}
}
