package com.dorneza.ui;

import android.util.Log;

import com.belmenix.dorneza2.ActivityMain;

/**
 * Handles the result of the login status check on the APN connection; when logged in,
 * makes the login permanent.
 */
public class LoginStatusListener implements LoginStatusCallback {

    final ActivityMain activity;

    public LoginStatusListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onNotLoggedIn() {
        Log.e("ActivityMain", "Not Logged in APN connection, STH wrong!");
    }

    @Override
    public void onLoggedIn() {
        Log.d("ActivityMain", "Logged in APN connection, good, make the login permanent...");
        // Only a positive status check asks for a permanent login. PermanentLoginListener holds
        // this listener so it can reach the activity.
        LoginManager.getInstance().makeLoginPermanent(new PermanentLoginListener(this));
    }

    @Override
    public void onLoginError() {
        Log.e("ActivityMain", "Error while checking the login status. probably on internet connection...");
    }
}
