package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;

public class ReportButtonClickListener implements View.OnClickListener {
	
	final ActivityCrashReporter reporter;

	public ReportButtonClickListener(ActivityCrashReporter reporter) {
		this.reporter = reporter;
	}
	
	@Override
	public void onClick(View v) {
		ActivityCrashReporter.sendReport(reporter);
	}
}
