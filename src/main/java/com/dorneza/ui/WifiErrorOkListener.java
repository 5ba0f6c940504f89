/*
 * Dialog click handler that opens the system wireless settings screen using the downloader's
 * context, then logs the secure INSTALL_NON_MARKET_APPS setting.
 */
package com.dorneza.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.belmenix.update.DataDownloader;

public class WifiErrorOkListener implements DialogInterface.OnClickListener {

	final DataDownloader downloader;
	
	public WifiErrorOkListener(DataDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		DataDownloader.getContext(downloader).startActivity(wifiSettingsIntent);
		try {
			// A missing setting throws SettingNotFoundException, which is only printed; the
			// settings screen has already been started by then.
			int value = Settings.Secure.getInt(DataDownloader.getContext(downloader).getContentResolver(),Settings.Secure.INSTALL_NON_MARKET_APPS);
			Logger.d("tedst", " " + value);
		} catch (Settings.SettingNotFoundException e) {			
			e.printStackTrace();
		}						
	}

}
