/*
 * Receives the result of making the login permanent, which LoginStatusListener requests once a
 * status check reports logged in. Success logs and prints the shared preferences through the
 * parent's activity; failure only logs.
 */
package com.dorneza.ui;

import android.util.Log;

import com.belmenix.dorneza2.ActivityMain;

/** listener of the call that makes the login permanent */
class PermanentLoginListener implements PermanentLoginCallback {

    final LoginStatusListener parent;

    PermanentLoginListener(LoginStatusListener loginStatusListener) {
        this.parent = loginStatusListener;
    }

    @Override
    public void onPermanentLoginSuccess() {
        Log.d("ActivityMain", "Permanent login success!");
        ActivityMain.printPrefs(parent.activity, "Printing shared prefs after login");
    }

    @Override
    public void onPermanentLoginFailure() {
        Log.d("ActivityMain", "Permanent login fail!");
    }
}
