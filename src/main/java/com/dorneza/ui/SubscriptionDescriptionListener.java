/*
 * Stores an element's text unchanged as the description of the subscription the owner is currently
 * filling.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class SubscriptionDescriptionListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	SubscriptionDescriptionListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.description = body;
	}
}
