/*
 * Stores an element's text unchanged as the name of the subscription the owner is currently
 * filling.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class SubscriptionNameListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	SubscriptionNameListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.name = body;
	}
}
