/*
 * Hands any click to ActivityCrashReporter.sendReport for the reporter given at construction. The
 * clicked view is not used.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;

public class SendReportClickListener implements View.OnClickListener {
	
	final ActivityCrashReporter reporter;

	public SendReportClickListener(ActivityCrashReporter reporter) {
		this.reporter = reporter;
	}
	
	@Override
	public void onClick(View v) {
		ActivityCrashReporter.sendReport(reporter);
	}
}
