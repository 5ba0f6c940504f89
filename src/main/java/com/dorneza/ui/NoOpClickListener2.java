package com.dorneza.ui;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {	
	final ProductPurchaser merchant;
	
	NoOpClickListener2(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
