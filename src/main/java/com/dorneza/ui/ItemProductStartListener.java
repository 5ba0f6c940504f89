/*
 * Starts a new product when its element opens: it replaces the parser's current product, then
 * copies the version attribute and a mapped order status onto it.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

import org.xml.sax.Attributes;

public class ItemProductStartListener implements StartElementListener {

	final XMLProductsResponseParser parser;
	
	public ItemProductStartListener(XMLProductsResponseParser parser) {
		this.parser = parser;
	}
	
	public void start(Attributes attributes) {

		
		XMLProductsResponseParser.setCurrentProduct(parser, new ItemProduct());
		XMLProductsResponseParser.getCurrentProduct(parser).version = attributes.getValue("version");
		
		// Checked by substring in this order, so "NOT_PAID" wins over "FREE_DOWNLOAD", and any
		// other value, e.g. "PAID", falls through to DOWNLOAD.
		String os = attributes.getValue("orderStatus");
		if (os.contains("NOT_PAID")) { 
			XMLProductsResponseParser.getCurrentProduct(parser).orderStatus = ItemProduct.OrderStatus.NOT_BUY;
		} else if (os.contains("FREE_DOWNLOAD")) { 
			XMLProductsResponseParser.getCurrentProduct(parser).orderStatus = ItemProduct.OrderStatus.FREE_DOWNLOAD;
		} else {
			XMLProductsResponseParser.getCurrentProduct(parser).orderStatus = ItemProduct.OrderStatus.DOWNLOAD;
		}
	}
	
}
