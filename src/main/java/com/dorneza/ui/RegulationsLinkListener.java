/*
 * Stores an element's text unchanged as the regulations link of the subscription the owner is
 * currently filling.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class RegulationsLinkListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	RegulationsLinkListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.regulationsLink = body;
	}
}
