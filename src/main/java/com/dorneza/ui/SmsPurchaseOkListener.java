/*
 * Dialog button listener built with the ProductPurchaser it belongs to, which it keeps in
 * merchant.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class SmsPurchaseOkListener implements DialogInterface.OnClickListener {	
	final ProductPurchaser merchant;
	
	SmsPurchaseOkListener(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
