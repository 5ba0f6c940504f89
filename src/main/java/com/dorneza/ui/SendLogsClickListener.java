package com.dorneza.ui;

import android.preference.Preference;

import com.belmenix.dorneza2.ActivityPreference;

/** listens on click in preference screen - opens the crash reporter to send the logs */
public class SendLogsClickListener implements Preference.OnPreferenceClickListener {

    final ActivityPreference activity;

    public SendLogsClickListener(ActivityPreference activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every click opens the crash reporter, even when no crash was recorded.
        CrashExceptionHandler.getInstance().openReporter(activity, false);
        return true;
    }
}
