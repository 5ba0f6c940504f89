package com.dorneza.ui;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;

/**
 * Runnable that uploads the held reporter's report, so the upload can be handed to a thread.
 */
public class CrashReporterStarter implements Runnable
{
  final ActivityCrashReporter reporter;

  public CrashReporterStarter(ActivityCrashReporter activityCrashReporter)
  {
    this.reporter = activityCrashReporter;
  }

  public void run()
  {
    ActivityCrashReporter.uploadReport(this.reporter);
  }
}
