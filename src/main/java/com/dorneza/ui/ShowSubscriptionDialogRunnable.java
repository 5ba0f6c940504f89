package com.dorneza.ui;

import android.app.AlertDialog;

class ShowSubscriptionDialogRunnable implements Runnable {
	private final StatementOfWill will;
	private final Subscription subscription;
	private final String content;
	private final ResultCallback callback;
	final SubscriptionDownloadCallback parent;
	
	ShowSubscriptionDialogRunnable(SubscriptionDownloadCallback parent, String line, Subscription order, StatementOfWill will, ResultCallback callback) {
		this.parent = parent;
		this.content = line;
		this.subscription = order;
		this.will = will;
		this.callback = callback;
	}

	@Override
	public void run() {
		final AlertDialog orderDialog = parent.merchant.createSubscriptionDialog(parent.merchant.price, content, subscription, will.confirmLabel, will.cancelLabel, callback);
		orderDialog.show();
	}
}
