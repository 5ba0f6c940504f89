package com.dorneza.ui;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;

/**
 * Runnable that calls ActivityCrashReporter.sendReport for the held reporter, so the send can be
 * handed to a thread or handler.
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
    ActivityCrashReporter.sendReport(this.reporter);
  }
}
