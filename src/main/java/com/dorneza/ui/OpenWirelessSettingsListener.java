/*
 * OK-button handler of the Wi-Fi error dialog: it opens the system wireless settings so the user
 * can switch to mobile data, then logs the install-from-unknown-sources setting.
 */
package com.dorneza.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
	final ProductPurchaser merchant;
	
	OpenWirelessSettingsListener(ProductPurchaser merchant) {
		this.merchant = merchant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		merchant.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		try {
			// If the setting cannot be read, the exception is printed and the settings screen
			// stays open.
			Logger.d("tedst", " " + Settings.Secure.getInt(merchant.context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS));
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
}
