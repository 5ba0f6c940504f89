/*
 * Picks the toast from the broadcast's result code. Only Activity.RESULT_OK gives the sent text,
 * and any other code gives the failure text. The toast is shown on the receiving context.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Tells the user whether the gift SMS (ProductPurchaser.sendSmsPurchase, action SMS_SENT) went.
 */
class SmsSentReceiver extends BroadcastReceiver {

	final ContactsFragment fragment;

	SmsSentReceiver(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (getResultCode() == Activity.RESULT_OK)
			Toast.makeText(context, "Zamówienie prezentu zostało wysłane.", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(context, "Nie udało się wysłać zamówienia prezentu.", Toast.LENGTH_SHORT).show();
	}
}
