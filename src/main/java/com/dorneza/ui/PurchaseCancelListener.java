package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Listener class that closes dialog when the negative button is pressed.
 */
class PurchaseCancelListener implements DialogInterface.OnClickListener 
{
	final ShopPurchaser owner;
	
	PurchaseCancelListener(ShopPurchaser owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}

}
