/*
 * Dialog button handler that only dismisses its dialog through DialogUtils and does nothing else.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class LinkWarningCancelListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	
	LinkWarningCancelListener(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.dismiss(dialog);
	}
}
