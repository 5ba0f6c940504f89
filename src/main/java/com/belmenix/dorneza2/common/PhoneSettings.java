/*
 * Keeps a lazily created singleton behind a synchronized getter, and reads the live network and
 * storage state on every call.
 */
package com.belmenix.dorneza2.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * The phone's connection type and storage state.
 */
public class PhoneSettings {
	private static PhoneSettings instance;

	/** TYPE_NVM: any connection will do. */
	public enum ConnType {
		TYPE_NONE, TYPE_MOBILE, TYPE_WIFI, TYPE_NVM
	}

	public static synchronized PhoneSettings getInstance() {
		if (instance == null)
			instance = new PhoneSettings();
		return instance;
	}

	public ConnType getConnectionType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A missing or unconnected active network reports TYPE_NONE. Any connected type other than
		// Wi-Fi counts as TYPE_MOBILE, and this method never returns TYPE_NVM.
		if (info == null || !info.isConnected())
			return ConnType.TYPE_NONE;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return ConnType.TYPE_WIFI;
		return ConnType.TYPE_MOBILE;
	}

	public boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
