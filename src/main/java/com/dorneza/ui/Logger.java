/*
 * Each static method forwards to the matching Log level. logException writes the full stack trace
 * at error level under the fixed tag "Exception".
 */
package com.dorneza.ui;

import android.util.Log;

/**
 * The app's logging facade over android.util.Log.
 */
public class Logger {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}

	public static void logException(Exception e) {
		Log.e("Exception", Log.getStackTraceString(e));
	}
}
