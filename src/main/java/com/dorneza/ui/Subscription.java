package com.dorneza.ui;

import java.io.Serializable;

/**
 * One subscription of the store's list (SubscriptionsParser). activate tells whether the user has
 * it switched on; userSubscriptionId names the user's subscription then.
 */
public class Subscription implements Serializable {
	private static final long serialVersionUID = 1L;

	public String subscriptionId;
	public String userSubscriptionId;
	public String name;
	public String description;
	public String providerName;
	public String basePrice;
	public String smsNumber;
	public String activationCode;
	public String deactivationCode;
	public String regulationsLink;
	public boolean activate;
	public boolean adult;
	public boolean statementOfWill;
	public int limitDays;
	public int limitMessages;
}
