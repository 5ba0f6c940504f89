package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.Rate;

public class RateValueListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public RateValueListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String value) {
		Rate currentRate = XMLGiftProductsResponseParser.getCurrentProductItemRate(parser);
		currentRate.value = Float.parseFloat(value);
	}
}
