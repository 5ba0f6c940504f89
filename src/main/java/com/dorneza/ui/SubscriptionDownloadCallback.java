/*
 * Handles the statement-of-will reply for a subscription by filling the statement with the
 * subscription's fields and posting a ShowSubscriptionDialogRunnable to the UI thread. This
 * requires merchant.context to be an Activity, or the cast fails. A failed download is only
 * logged, so no dialog appears.
 */
package com.dorneza.ui;

import android.app.Activity;

class SubscriptionDownloadCallback implements ConfigLoadCallback {
	final ProductPurchaser merchant;
	private final ResultCallback callback;
	private final Subscription subscription;
	
	SubscriptionDownloadCallback(ProductPurchaser merchant, Subscription subscription, ResultCallback callback) {
		this.merchant = merchant;
		this.subscription = subscription;
		this.callback = callback;
	}
	
	@Override
	public void onError(ConfigRequest request) {
		Logger.d("@ Merchant", "Statement of will download error.");
	}

	@Override
	public void onResponse(ConfigRequest request, Object data) {
		final StatementOfWill will = (StatementOfWill) data;
		String template = will.content;
		final String content = merchant.fillSubscriptionTemplate(template, subscription);
		
		((Activity)merchant.context).runOnUiThread(new ShowSubscriptionDialogRunnable(this, content, subscription, will, callback));
		
	}
	
}
