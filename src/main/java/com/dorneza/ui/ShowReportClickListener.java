/*
 * Click handler that opens ActivityReportContent. The intent is built with the application context
 * but started through the reporter activity itself.
 */
package com.dorneza.ui;

import android.content.Intent;
import android.view.View;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;
import com.belmenix.dorneza2.crashreporter.ActivityReportContent;

public class ShowReportClickListener implements View.OnClickListener
{
  final ActivityCrashReporter reporter;

  public ShowReportClickListener(ActivityCrashReporter activityCrashReporter)
  {
    this.reporter = activityCrashReporter;
  }

  public void onClick(View v)
  {
    this.reporter.startActivity(new Intent(this.reporter.getApplicationContext(), ActivityReportContent.class));
  }
}
