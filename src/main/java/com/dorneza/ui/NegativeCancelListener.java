/*
 * Negative-button handler of the Wi-Fi connection error dialog; it cancels the dialog, and no
 * purchase request is sent.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class NegativeCancelListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	
	NegativeCancelListener(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
