package com.belmenix.dorneza2.applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

/**
 * Finds the installed applications that match store products and launches them.
 */
public class ApplicationLoader {
	private static ApplicationLoader instance;
	private Context context;

	public static class AndroidApplication {
		public String packageName;
		public String title;
		public int version;
	}

	public static synchronized ApplicationLoader getInstance() {
		if (instance == null)
			instance = new ApplicationLoader();
		return instance;
	}

	/**
	 * Binds the loader to the application context; called once at start.
	 */
	public static ApplicationLoader init(Context context) {
		getInstance().context = context.getApplicationContext();
		return instance;
	}

	/**
	 * @return the installed application whose label is the given title, or null.
	 */
	public AndroidApplication findApplication(String title) {
		PackageManager manager = context.getPackageManager();
		for (PackageInfo info : manager.getInstalledPackages(0)) {
			if (info.applicationInfo != null && title != null
					&& title.equals(String.valueOf(info.applicationInfo.loadLabel(manager)))) {
				AndroidApplication application = new AndroidApplication();
				application.packageName = info.packageName;
				application.title = title;
				application.version = info.versionCode;
				return application;
			}
		}
		return null;
	}

	/**
	 * Starts the installed application of the product, found by package name or else by title.
	 */
	public void load(ItemProduct item, Activity activity) {
		String packageName = item.packageName;
		if (packageName == null) {
			AndroidApplication application = findApplication(item.title);
			if (application == null)
				return;
			packageName = application.packageName;
		}
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null)
			activity.startActivity(intent);
	}
}
