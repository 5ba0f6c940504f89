/*
 * Dialog button handler that cancels its dialog, which also triggers any cancel listener set on
 * that dialog.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class NoMemoryCardOkListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;

	NoMemoryCardOkListener(ProductPurchaser merchant) {
		this.merchant = merchant;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
