/*
 * Sets the current subscription's statementOfWill flag from element text; Boolean.parseBoolean
 * yields true only for "true", ignoring case.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class StatementOfWillFlagListener implements EndTextElementListener {
	final SubscriptionsParser owner;
	StatementOfWillFlagListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) {
		this.owner.currentSubscription.statementOfWill = Boolean.parseBoolean(body);
	}
}
