/*
 * Copies the element's text unchanged into the rtspUrl field of the product that the parser's
 * getDetailProduct returns.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;

public class RtspUrlListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public RtspUrlListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String rtspUrl) {
		XMLGiftProductsResponseParser.getDetailProduct(parser).rtspUrl=rtspUrl;
	}
}
