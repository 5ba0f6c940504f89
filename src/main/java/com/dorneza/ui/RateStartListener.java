/*
 * When the element starts, replaces the parser's current Rate with a new one. The value and vote
 * listeners then fill this new object before ProductRateEndListener stores it as productRate.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.Rate;

import org.xml.sax.Attributes;

public class RateStartListener implements StartElementListener {
	final XMLGiftProductsResponseParser parser;
	public RateStartListener(XMLGiftProductsResponseParser parserIn){
		parser=parserIn;
	}
	@Override
	public void start(Attributes attributes) {
		XMLGiftProductsResponseParser.setCurrentProductItemRate(parser, new Rate());
	}
}
