/*
 * Copies an element's text into the subscription id of the owner's current subscription.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class SubscriptionIdListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	SubscriptionIdListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.subscriptionId = body;
	}
}
