/*
 * When its element opens, gives the product currently being parsed a fresh empty linked list of
 * detail rates, replacing any list it held before.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

import java.util.LinkedList;

import org.xml.sax.Attributes;

public class DetailRateListInitListener implements StartElementListener {
	
	final XMLProductsResponseParser parser;
	
	public DetailRateListInitListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}

	public void start(Attributes attributes) {
		XMLProductsResponseParser.getCurrentProduct(parser).detailProductRate = new LinkedList<>();
	}
}
