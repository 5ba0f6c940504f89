/*
 * Dialog button handler that finishes the crash reporter activity on any button, since which is
 * ignored.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;

public class ReporterExitListener implements DialogInterface.OnClickListener
{
  final ActivityCrashReporter reporter;

  public ReporterExitListener(ActivityCrashReporter activityCrashReporter)
  {			
    this.reporter = activityCrashReporter;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.reporter.finish();
  }
}
