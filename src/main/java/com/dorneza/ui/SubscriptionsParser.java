/*
 * Builds a handler tree for a bcmsSubscriptions document and collects one Subscription per
 * subscription child. Opening the root creates the list, opening each subscription creates the
 * current object, each registered child element sets one field through its own listener, and
 * closing the subscription appends the object to the list. getResult returns that list, which is
 * null until a root has opened; init must run before getRootElement is used.
 */
package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;

import java.util.LinkedList;

public class SubscriptionsParser implements ChannelParser 
{
	LinkedList subscriptions;
	Subscription currentSubscription;
	private RootElement rootElement;
	
	@Override
	public Object getResult() 
	{
		return subscriptions;
	}

	@Override
	public RootElement getRootElement() {
		return this.rootElement;
	}

	@Override
	public void init() 
	{
		this.rootElement = new RootElement("bcmsSubscriptions");
		Element subscription = rootElement.getChild("subscription");
		
		// Creating the list on root start rather than in init gives each parsed document a new
		// list.
		this.rootElement.setStartElementListener(new SubscriptionsStartListener(this));
		
		subscription.setStartElementListener(new SubscriptionStartListener(this));
		subscription.setEndElementListener(new SubscriptionEndListener(this));
		
		// The tree matches children by exact name, so these strings must equal the incoming tags;
		// children not registered here are skipped.
		subscription.getChild("activationCode").setEndTextElementListener(new ActivationCodeListener(this));
		subscription.getChild("activate").setEndTextElementListener(new ActivateFlagListener(this));
		subscription.getChild("adult").setEndTextElementListener(new AdultFlagListener(this));
		subscription.getChild("basePrice").setEndTextElementListener(new BasePriceListener(this));
		subscription.getChild("deactivationCode").setEndTextElementListener(new DeactivationCodeListener(this));
		subscription.getChild("description").setEndTextElementListener(new SubscriptionDescriptionListener(this));
		
		subscription.getChild("name").setEndTextElementListener(new SubscriptionNameListener(this));
		subscription.getChild("smsNuber").setEndTextElementListener(new SubscriptionSmsNumberListener(this));
		subscription.getChild("subscriptionId").setEndTextElementListener(new SubscriptionIdListener(this));
		subscription.getChild("userSubscriptionId").setEndTextElementListener(new UserSubscriptionIdListener(this));
		subscription.getChild("regulationsLink").setEndTextElementListener(new RegulationsLinkListener(this));
		subscription.getChild("statementOfWill").setEndTextElementListener(new StatementOfWillFlagListener(this));
		subscription.getChild("providerName").setEndTextElementListener(new ProviderNameListener(this));
		subscription.getChild("limitDays").setEndTextElementListener(new LimitDaysListener(this));
		subscription.getChild("limitMessages").setEndTextElementListener(new LimitMessagesListener(this));
	}

}
