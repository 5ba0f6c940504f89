/*
 * Builds and shows the subscription confirmation dialog with the filled statement and the
 * statement's button labels, and passes the result callback on to the enable button.
 * SubscriptionDownloadCallback posts it with runOnUiThread so the dialog is created on the UI
 * thread.
 */
package com.dorneza.ui;

import android.app.AlertDialog;

class ShowSubscriptionDialogRunnable implements Runnable {
	private final StatementOfWill will;
	private final Subscription subscription;
	private final String content;
	private final ResultCallback callback;
	final SubscriptionDownloadCallback parent;
	
	ShowSubscriptionDialogRunnable(SubscriptionDownloadCallback parent, String content, Subscription subscription, StatementOfWill will, ResultCallback callback) {
		this.parent = parent;
		this.content = content;
		this.subscription = subscription;
		this.will = will;
		this.callback = callback;
	}

	@Override
	public void run() {
		final AlertDialog subscriptionDialog = parent.merchant.createSubscriptionDialog(parent.merchant.price, content, subscription, will.confirmLabel, will.cancelLabel, callback);
		subscriptionDialog.show();
	}
}
