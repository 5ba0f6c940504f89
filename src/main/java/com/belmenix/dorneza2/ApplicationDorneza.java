/*
 * Runs once per process before any activity: it installs the crash handler, initialises the
 * application loader, configures the shared HTTP client factory, and keeps the application context
 * for static access through getAppContext.
 */
package com.belmenix.dorneza2;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.belmenix.dorneza2.applications.ApplicationLoader;
import com.dorneza.ui.HttpClientFactory;
import com.dorneza.ui.CrashExceptionHandler;

public class ApplicationDorneza extends Application
{
	private static Context appContext;

	@Override
	public void onCreate()
	{
		Log.d("ApplicationDorneza", "Application OnCreate start");
		super.onCreate();

		Log.d("ApplicationDorneza", "Application OnCreate po on Create");

		appContext = getApplicationContext();

		CrashExceptionHandler exHandler = CrashExceptionHandler.getInstance();
		exHandler.install(this);
		Log.d("ApplicationDorneza", "Application OnCreate App Loader start");
		ApplicationLoader.init(getApplicationContext());

		Log.d("ApplicationDorneza", "Application OnCreate App Loader finish");

		HttpClientFactory.getInstance().init(this);
		// Adds an Accept-Language header asking for Polish content.
		HttpClientFactory.getInstance().addHeader("Accept-Language", "pl");
		HttpClientFactory.getInstance().setRedirectsEnabled(true);
		// A throwaway WebView supplies the system web view's user agent string, which the factory
		// then sends.
		HttpClientFactory.getInstance().setUserAgent(new WebView(this).getSettings().getUserAgentString());

		Log.d("ApplicationDorneza", "Application OnCreate Finish");
	}

	public static Context getAppContext()
	{
		return appContext;
	}
}
