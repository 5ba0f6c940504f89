/*
 * When its element opens, creates an empty Rate and makes it the parser's current rate via
 * setCurrentRate, ignoring attributes. Each opening replaces the previous current rate object.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

import org.xml.sax.Attributes;

@SuppressWarnings("unused")
public class ProductRateStartListener implements StartElementListener {
	
	final XMLProductsResponseParser parser;

	public ProductRateStartListener(XMLProductsResponseParser parser) {
		this.parser = parser;
		}
	

	public void start(Attributes attributes) {
		XMLProductsResponseParser.setCurrentRate(this.parser, new ItemProduct.Rate());
		}
	
}
