/*
 * Parses element text as a decimal int into the current subscription's day limit; non-numeric text
 * throws NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class LimitDaysListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	LimitDaysListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.limitDays = Integer.parseInt(body);
	}
}
