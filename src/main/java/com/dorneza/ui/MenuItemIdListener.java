/*
 * Parses the element's text as an int into menuItemId of the current detail product; text that is
 * not a number makes parseInt throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class MenuItemIdListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public MenuItemIdListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String menuItemId) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).menuItemId=Integer.parseInt(menuItemId);
	}
}
