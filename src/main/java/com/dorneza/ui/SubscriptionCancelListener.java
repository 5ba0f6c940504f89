/*
 * Negative-button handler of the subscription dialog: it dismisses the dialog and records the
 * refusal for this subscription with PurchaseTracker, without calling the result callback.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class SubscriptionCancelListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	private final Subscription subscription;
	
	SubscriptionCancelListener(ProductPurchaser merchant, Subscription subscription) {
		this.merchant = merchant;
		this.subscription = subscription;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PurchaseTracker.track(subscription, merchant.context, false);
	}
}
