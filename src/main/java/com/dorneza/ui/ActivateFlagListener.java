/*
 * Copies an element's text into the current subscription's activate flag; only case-insensitive
 * "true" gives true.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class ActivateFlagListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	ActivateFlagListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.activate = Boolean.parseBoolean(body);
	}
}
