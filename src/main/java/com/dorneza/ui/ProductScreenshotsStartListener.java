/*
 * When its element opens, gives the current product a new empty screenshots list, replacing any
 * earlier one, so a product's screenshots come only from the latest such element.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Create screenshot list for the current product
 */
public class ProductScreenshotsStartListener implements StartElementListener {
	final XMLProductsResponseParser parser;

	public ProductScreenshotsStartListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	@Override
	public void start(Attributes attributes) {
		XMLProductsResponseParser.getCurrentProduct(parser).screenshots = new ArrayList<>();
	}
}
