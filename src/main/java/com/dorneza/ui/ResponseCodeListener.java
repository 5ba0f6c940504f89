/*
 * Parses element text as an int status code on the owner's response; SubscriptionResponse.isOk
 * compares it to 200.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class ResponseCodeListener implements EndTextElementListener {
	final SubscriptionResponseParser owner;
	ResponseCodeListener(SubscriptionResponseParser owner) {
		this.owner = owner;
	}
			
	public void end(String body) {
		owner.response.statusCode = Integer.parseInt(body);
	}
}
