package com.dorneza.ui;

import android.view.View;

/**
 * Button of a subscription row: a subscription that is off is switched on after the charge
 * consent, one that is on is cancelled. When the store accepts, the list is loaded again.
 */
class SubscriptionClickListener implements View.OnClickListener, ResultCallback {
	final SubscriptionAdapter adapter;
	private final Subscription subscription;

	SubscriptionClickListener(SubscriptionAdapter adapter, Subscription subscription) {
		this.adapter = adapter;
		this.subscription = subscription;
	}

	@Override
	public void onClick(View v) {
		ShopPurchaser purchaser = new ShopPurchaser(adapter.context);
		if (subscription.activate)
			purchaser.cancelSubscription(subscription, this);
		else
			purchaser.confirmSubscription(subscription, this);
	}

	@Override
	public void onResult(Object result) {
		if (result != null && ((SubscriptionResponse) result).isOk())
			adapter.refresh();
	}
}
