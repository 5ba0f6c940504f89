/*
 * Sends the crash report when the keyboard's Send action fires in the text field. It returns true
 * to consume that action, and false for others so default handling proceeds.
 */
package com.dorneza.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;

public class ReportEditorActionListener implements TextView.OnEditorActionListener {
	
	final ActivityCrashReporter reporter;

	public ReportEditorActionListener(ActivityCrashReporter reporter) {
		this.reporter = reporter;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_SEND == actionId) {
			ActivityCrashReporter.sendReport(reporter);
			return true;
		}
		return false;
	}
}
