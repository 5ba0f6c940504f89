/*
 * When its element opens, hands the parser a newly created empty Rate through setCurrentRate and
 * ignores the attributes, so each opening produces a separate Rate object.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

import org.xml.sax.Attributes;

public class DetailRateStartListener implements StartElementListener {
	
	final XMLProductsResponseParser parser;
	
	public DetailRateStartListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	
	public void start(Attributes attributes) {
		XMLProductsResponseParser.setCurrentRate(parser, new ItemProduct.Rate());
	}
}
