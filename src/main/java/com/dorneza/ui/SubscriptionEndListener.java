/*
 * Appends the owner's current subscription to its list each time a subscription element closes.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

class SubscriptionEndListener implements EndElementListener {
	final SubscriptionsParser owner; 
	SubscriptionEndListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
		
	public void end() {
		this.owner.subscriptions.add(this.owner.currentSubscription);
	}
}
