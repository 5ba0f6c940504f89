/*
 * Copies the element's text unchanged into the smsCode field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class SmsCodeListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public SmsCodeListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String smsCode) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).smsCode=smsCode;
	}
}
