/*
 * Handles the statement-of-will reply for a product order by filling the statement with
 * merchant.product and posting a ShowDialogRunnable to the UI thread, which casts merchant.context
 * to Activity. A failed download is only logged, so no order dialog appears.
 */
package com.dorneza.ui;

import android.app.Activity;

class WillDownloadCallback implements ConfigLoadCallback {
	private final DownloadItem order;
	final ProductPurchaser merchant;
	
	WillDownloadCallback(ProductPurchaser merchant, DownloadItem order) {
		this.merchant = merchant;
		this.order = order;
	}
	
	@Override
	public void onError(ConfigRequest request) {
		Logger.d("@ Merchant", "Statement of will download error.");
	}

	@Override
	public void onResponse(ConfigRequest request, Object data) {
		final StatementOfWill will = (StatementOfWill) data;
		String template = will.content;
		final String content = merchant.fillProductTemplate(template, merchant.product);
		
		((Activity)merchant.context).runOnUiThread(new ShowDialogRunnable(this, content, order, will));
		
	}
	
}
