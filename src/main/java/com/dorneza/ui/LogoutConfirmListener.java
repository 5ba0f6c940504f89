/*
 * Handles the positive button of the logout confirmation dialog by finishing the preference
 * activity, which it reaches through the parent LogoutClickListener.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.promenadaplusa.R;

/** on confirm clicked in logout dialog */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        this.parent = logoutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.getResources().getString(
                R.string.action_logout_success);

        parent.activity.finish();

    }
}
