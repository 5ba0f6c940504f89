/*
 * Click handler for the neutral button of the messages shown by SubscriptionDisabler; its click
 * method does nothing, so pressing the button just closes the dialog.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
	final SubscriptionDisabler disabler;
	AlertOkListener(SubscriptionDisabler disabler) {
		this.disabler = disabler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
