/*
 * Copies an element's text unchanged into the activation code of the owning parser's current
 * subscription.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class ActivationCodeListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	ActivationCodeListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.activationCode = body;
	}
}
