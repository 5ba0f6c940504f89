/*
 * Stores an element's text unchanged as the deactivation code of the subscription the owning
 * parser is currently filling.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class DeactivationCodeListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	DeactivationCodeListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.deactivationCode = body;
	}
}
