/*
 * OK handler for the Wi-Fi case of createConnectionErrorDialog: opens the system wireless settings
 * screen, then finishes the activity when finishOnOk is true.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final boolean finishOnOk;

	WirelessSettingsListener(Context context, boolean finishOnOk) {
		this.context = context;
		this.finishOnOk = finishOnOk;
	}

	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS));
		// Finishing right after startActivity leaves the settings screen in front; context must be
		// an Activity here.
		if (finishOnOk)
			((Activity) context).finish();
	}
}
