/*
 * Copies the element's text unchanged into the smsNumber field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class SmsNumberListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public SmsNumberListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String smsNumber) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).smsNumber=smsNumber;
	}
}
