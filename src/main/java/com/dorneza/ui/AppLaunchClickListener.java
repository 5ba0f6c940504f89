/*
 * Starts the installed application of a product row: it asks the package manager for the package's
 * launch intent and starts that intent with the given context.
 */
package com.dorneza.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmenix.dorneza2.applications.ApplicationLoader;

/**
 * Row button of an installed product: starts the installed application.
 */
class AppLaunchClickListener implements View.OnClickListener {
	final ProductAdapter adapter;
	private final ApplicationLoader.AndroidApplication app;
	private final Context context;

	AppLaunchClickListener(ProductAdapter adapter, ApplicationLoader.AndroidApplication app, Context context) {
		this.adapter = adapter;
		this.app = app;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
		// The package manager returns null when the package is not installed or has no launchable
		// activity; in that case the click does nothing.
		if (intent != null)
			context.startActivity(intent);
	}
}
