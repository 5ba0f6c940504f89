/*
 * Copies an element's text unchanged into the SMS number of the subscription the owning parser is
 * currently filling.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class SubscriptionSmsNumberListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	SubscriptionSmsNumberListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.smsNumber = body;
	}
}
