package com.dorneza.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Records uncaught exceptions in a report file; the next start (install) opens the crash reporter
 * with the report. The exception then goes on to the system's handler, which ends the process.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashExceptionHandler";
	private static final String REPORT_FILE = "crash_report.txt";

	private static CrashExceptionHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler systemHandler;
	/** The report that the reporter shows and sends, until it is sent. */
	private String report;

	public static synchronized CrashExceptionHandler getInstance() {
		if (instance == null)
			instance = new CrashExceptionHandler();
		return instance;
	}

	public void install(Application application) {
		context = application;
		report = null;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			systemHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		takeRecordedReport(application);
		if (report != null)
			application.startActivity(new Intent(application, ActivityCrashReporter.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.error(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		if (context != null) {
			FileOutputStream out = null;
			try {
				out = context.openFileOutput(REPORT_FILE, Context.MODE_PRIVATE);
				out.write(describe(context, thread, ex).getBytes("UTF-8"));
			} catch (IOException e) {
				Logger.logException(e);
			} finally {
				StreamUtils.closeQuietly(out);
			}
		}
		if (systemHandler != null)
			systemHandler.uncaughtException(thread, ex);
	}

	/**
	 * Opens the crash reporter with the report recorded by the last crash. With crashOnly false it
	 * opens even when nothing was recorded, with a report of the app and the device.
	 */
	public void openReporter(Activity activity, boolean crashOnly) {
		takeRecordedReport(activity);
		if (report == null) {
			if (crashOnly)
				return;
			report = describe(activity, null, null);
		}
		activity.startActivity(new Intent(activity, ActivityCrashReporter.class));
	}

	public String getReport() {
		return report;
	}

	public void clearReport() {
		report = null;
	}

	/** Takes the report that the last crash recorded, if there is one: read, then the file deleted. */
	private void takeRecordedReport(Context context) {
		File file = context.getFileStreamPath(REPORT_FILE);
		if (file.exists()) {
			report = readReport(file);
			file.delete();
		}
	}

	private static String readReport(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			StreamUtils.copy(in, data, new byte[1024]);
			return data.toString("UTF-8");
		} catch (IOException e) {
			Logger.logException(e);
			return null;
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	private static String describe(Context context, Thread thread, Throwable ex) {
		StringBuilder text = new StringBuilder();
		text.append("app: ").append(context.getPackageName());
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			text.append(' ').append(info.versionName).append(" (").append(info.versionCode).append(')');
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logException(e);
		}
		text.append("\nandroid: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(')');
		text.append("\ndevice: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
		text.append("\ntime: ").append(new Date());
		if (ex != null) {
			StringWriter trace = new StringWriter();
			ex.printStackTrace(new PrintWriter(trace));
			text.append("\nthread: ").append(thread.getName()).append("\n\n").append(trace);
		}
		return text.toString();
	}
}
