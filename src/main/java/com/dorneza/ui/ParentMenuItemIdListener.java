/*
 * Parses the element's text as an int into parentMenuItemId of the current detail product; text
 * that is not a number makes parseInt throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class ParentMenuItemIdListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public ParentMenuItemIdListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String parentMenuItemId) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).parentMenuItemId=Integer.parseInt(parentMenuItemId);
	}
}
