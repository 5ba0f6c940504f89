/*
 * Copies an element's text unchanged into the provider name of the owner's current subscription.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class ProviderNameListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	ProviderNameListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.providerName = body;
	}
}
