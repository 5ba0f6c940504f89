/*
 * OK-button handler of the no-connection error dialog; it only cancels the dialog, so no purchase
 * request is sent.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class NetworkErrorCancelListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	
	NetworkErrorCancelListener(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
