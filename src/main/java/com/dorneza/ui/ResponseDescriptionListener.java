/*
 * Copies an element's text unchanged into the description of the response object the owning parser
 * is building.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class ResponseDescriptionListener implements EndTextElementListener {
	final SubscriptionResponseParser owner;
	ResponseDescriptionListener(SubscriptionResponseParser owner) {
		this.owner = owner;
	}
			
	public void end(String body) {
		owner.response.description = body;
	}
}
