package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.Rate;

public class VoteNumberListener implements EndTextElementListener {
	final XMLGiftProductsResponseParser parser;
	public VoteNumberListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void end(String body) {
		Rate currentRate = XMLGiftProductsResponseParser.getCurrentProductItemRate(parser);
		currentRate.voteNumber = Integer.parseInt(body);
	}
}
