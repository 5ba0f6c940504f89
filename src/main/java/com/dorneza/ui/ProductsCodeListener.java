/*
 * Parses the element text as a decimal int and hands it to the parser through the static setCode
 * accessor; empty or non-numeric text throws NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

/**
 * Passes the parsed code to the parser
 */
public class ProductsCodeListener implements EndTextElementListener {
	final XMLProductsResponseParser parser;

	public ProductsCodeListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void end(String body) {
		XMLProductsResponseParser.setCode(parser, Integer.parseInt(body));
	}
}
