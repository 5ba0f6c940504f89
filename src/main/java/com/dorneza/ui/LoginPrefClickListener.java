package com.dorneza.ui;

import android.preference.Preference;

import com.belmenix.dorneza2.ActivityPreference;

/** listens on click in preference screen - forces the login check */
public class LoginPrefClickListener implements Preference.OnPreferenceClickListener {

    final ActivityPreference activity;

    public LoginPrefClickListener(ActivityPreference activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every click runs the login check again against the preferences activity.
        CrashExceptionHandler.getInstance().checkLogin(activity, false);
        return true;
    }
}
