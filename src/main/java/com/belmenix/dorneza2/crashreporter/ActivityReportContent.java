package com.belmenix.dorneza2.crashreporter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.CrashExceptionHandler;

/** Shows the text of the report that the crash reporter sends. */
public class ActivityReportContent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);

		((TextView) findViewById(R.id.text)).setText(CrashExceptionHandler.getInstance().getReport());
	}
}
