/*
 * Builds and shows the order dialog from the merchant's stored price, the filled statement and the
 * statement's button labels; WillDownloadCallback posts it with runOnUiThread so the dialog is
 * created on the UI thread.
 */
package com.dorneza.ui;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
	private final StatementOfWill will;
	private final DownloadItem order;
	private final String content;
	final WillDownloadCallback parent;
	
	ShowDialogRunnable(WillDownloadCallback parent, String content, DownloadItem order, StatementOfWill will) {
		this.parent = parent;
		this.content = content;
		this.order = order;
		this.will = will;
	}

	@Override
	public void run() {
		final AlertDialog orderDialog = parent.merchant.createOrderDialog(parent.merchant.price, content, order, will.confirmLabel, will.cancelLabel);
		orderDialog.show();
	}
}
