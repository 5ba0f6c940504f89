package com.dorneza.ui;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	
	DismissClickListener2(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.dismiss(dialog);
	}
}
