/*
 * Gives the owner a new empty list when the root opens, so subscriptions from an earlier parse are
 * not kept.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import java.util.LinkedList;

import org.xml.sax.Attributes;

class SubscriptionsStartListener implements StartElementListener {
	final SubscriptionsParser owner;
	SubscriptionsStartListener(SubscriptionsParser owner) {
		this.owner = owner;
	}
	
	public void start(Attributes attributes) {
		this.owner.subscriptions = new LinkedList();
	}
}
