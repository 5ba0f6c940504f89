/*
 * When its element opens, empties the parser's product list, so products appended to that list
 * before this element are dropped before new ones arrive.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

import org.xml.sax.Attributes;

/**
 * Clear array of products
 */
public class ProductListClearListener implements StartElementListener {
	final XMLProductsResponseParser parser;

	public ProductListClearListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	/* Uchwyt na dane produktow */
	@Override
	public void start(Attributes attributes) {
		XMLProductsResponseParser.getProducts(parser).clear();
	}
}
