package com.dorneza.ui;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;

	CancelClickListener2(ProductPurchaser merchant) {
		this.merchant = merchant;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
