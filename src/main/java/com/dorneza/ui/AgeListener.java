/*
 * Parses the element's text as an int into the age of the parser's current detail product; text
 * that is not a number makes parseInt throw NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class AgeListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public AgeListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String age) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).age=Integer.parseInt(age);
	}
}
