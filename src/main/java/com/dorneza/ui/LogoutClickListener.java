/*
 * Shows a confirmation dialog when the logout preference is clicked. The positive button goes to
 * LogoutConfirmListener and the negative button to LogoutCancelListener, and both receive this
 * listener so they can reach the activity.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.preference.Preference;

import com.belmenix.dorneza2.ActivityPreference;
import com.belmenix.promenadaplusa.R;

/** listener on clicking the logout */
public class LogoutClickListener implements Preference.OnPreferenceClickListener {

    final ActivityPreference activity;

    public LogoutClickListener(ActivityPreference activity) {
        this.activity = activity;
    }

    /**
     * Asks the user to confirm the logout
     * 
     * @param preference
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.logout_confirm);
        builder.setPositiveButton(R.string.action_logout, new LogoutConfirmListener(this));
        builder.setNegativeButton(R.string.action_cancel, new LogoutCancelListener(this));
        builder.show();
        // Returning true marks the click as handled.
        return true;
    }
}
