/*
 * Copies the element's text unchanged into the menuItemDesc field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class MenuItemDescListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public MenuItemDescListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String menuItemDesc) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).menuItemDesc=menuItemDesc;
	}
}
