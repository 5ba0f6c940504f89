/*
 * Positive-button handler of the subscription dialog: it shows a progress dialog, sends the enable
 * request with a SubscriptionDisabler as the reply handler, and records the acceptance. The
 * request id is written to merchant.purchaseRequestId, but the handler given for the reply is the
 * SubscriptionDisabler, not ProductPurchaser.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class SubscriptionEnableListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	private final ResultCallback callback;
	private final Subscription subscription;
	
	SubscriptionEnableListener(ProductPurchaser merchant, ResultCallback callback, Subscription subscription) {
		this.merchant = merchant;
		this.callback = callback;
		this.subscription = subscription;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SubscriptionResponseParser parser = new SubscriptionResponseParser();
		SubscriptionDisabler disabler = new SubscriptionDisabler(merchant, callback);
		disabler.showProgress(merchant.context, "Włączanie subskrypcji...");
		merchant.purchaseRequestId = RequestManager.getInstance().request(disabler, NetworkUtils.subscriptionUrl(subscription), parser);

        PurchaseTracker.track(subscription, merchant.context, true);
	}
}
