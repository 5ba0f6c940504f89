/*
 * Writes the owner's success flag from element text; Boolean.parseBoolean yields true only for
 * "true", ignoring case.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class ProductRateSuccessListener implements EndTextElementListener 
{
	final ProductRateResponseParser owner;
	ProductRateSuccessListener(ProductRateResponseParser owner) 
	{
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.success = Boolean.parseBoolean(body);
		
	}
	
}
