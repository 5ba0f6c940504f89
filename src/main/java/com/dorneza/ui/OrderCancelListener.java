/*
 * Negative-button handler of the order dialog; it records the refusal with PurchaseTracker before
 * cancelling the dialog, so no order request is made.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class OrderCancelListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	
	OrderCancelListener(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PurchaseTracker.track(merchant.product, merchant.context, false);
        dialog.cancel();
	}
}
