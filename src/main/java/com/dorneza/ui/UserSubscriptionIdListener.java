/*
 * Copies an element's text unchanged into the user subscription id of the owning parser's current
 * subscription.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class UserSubscriptionIdListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	UserSubscriptionIdListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.userSubscriptionId = body;
	}
}
