/*
 * Creates a new Subscription as the owner's current one each time a subscription element opens,
 * before its children are read.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class SubscriptionStartListener implements StartElementListener {
	final SubscriptionsParser owner;
	SubscriptionStartListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void start(Attributes attributes) {
		this.owner.currentSubscription = new Subscription();
	}
}
