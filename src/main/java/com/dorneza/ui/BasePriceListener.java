/*
 * Stores an element's text as the current subscription's base price, kept as a string without
 * parsing.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class BasePriceListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	BasePriceListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.basePrice = body;
	}
}
