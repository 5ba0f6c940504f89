/*
 * Sets the current subscription's adult flag from element text; Boolean.parseBoolean makes
 * anything but "true" (any case) false.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class AdultFlagListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	AdultFlagListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.adult = Boolean.parseBoolean(body);
	}
}
