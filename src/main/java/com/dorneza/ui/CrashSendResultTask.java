package com.dorneza.ui;

import android.widget.Toast;

import com.belmenix.dorneza2.crashreporter.ActivityCrashReporter;
import com.belmenix.promenadaplusa.R;

/**
 * Completes a report upload: it dismisses the reporter's sending dialog, then calls onReportSent
 * on success or shows a short toast with the sending-error string otherwise.
 */
public class CrashSendResultTask
  implements Runnable
{
  final ActivityCrashReporter reporter;
  private final boolean success;

  public CrashSendResultTask(ActivityCrashReporter activityCrashReporter, boolean success)
  {
    this.reporter = activityCrashReporter;
    this.success = success;
  }

  public void run()
  {
    DialogUtils.dismiss(ActivityCrashReporter.getSendingDialog(this.reporter));
    if (success)
    {
      ActivityCrashReporter.onReportSent(this.reporter);
      // Returning here keeps the error toast for the failure path only.
      return;
    }

    Toast.makeText(this.reporter.getApplicationContext(), this.reporter.getString(R.string.crash_reporter_activity_sending_error), Toast.LENGTH_SHORT).show();
  }
}
