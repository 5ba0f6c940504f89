/*
 * Creates a fresh SubscriptionResponse when the root element opens, giving the code and
 * description listeners an object to fill.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class ResponseStartListener implements StartElementListener {
	final SubscriptionResponseParser owner;
	ResponseStartListener(SubscriptionResponseParser owner) {
		this.owner = owner;
	}
	
	public void start(Attributes attributes) {
		owner.response = new SubscriptionResponse();
	}		
}
