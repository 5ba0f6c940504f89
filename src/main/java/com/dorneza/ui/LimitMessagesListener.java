/*
 * Parses element text with Integer.parseInt into the current subscription's message limit; blank
 * or non-numeric text throws.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class LimitMessagesListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	LimitMessagesListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.limitMessages = Integer.parseInt(body);
	}
}
