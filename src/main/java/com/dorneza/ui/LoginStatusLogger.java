/*
 * Receives the three outcomes of a login status check and only writes each one to the log under
 * the "ActivityMain" tag, at debug level for the two statuses and at error level for a failed
 * check.
 */
package com.dorneza.ui;

import android.util.Log;

import com.belmenix.dorneza2.ActivityMain;

/** logs the results of the login status check */
public class LoginStatusLogger implements LoginStatusCallback {

    final ActivityMain activity;

    public LoginStatusLogger(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onNotLoggedIn() {
        Log.d("ActivityMain", "Not logged");
    }

    @Override
    public void onLoggedIn() {
        Log.d("ActivityMain", "logged");
    }

    @Override
    public void onLoginError() {
        Log.e("ActivityMain", "Error while checking the login status");

    }
}
