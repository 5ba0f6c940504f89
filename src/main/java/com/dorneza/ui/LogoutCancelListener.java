/*
 * Handles the negative button of the logout confirmation dialog by dismissing the dialog without
 * finishing the preference activity.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

/** on cancel/ no clicked in logout dialog */
class LogoutCancelListener implements DialogInterface.OnClickListener {

    final LogoutClickListener parent;

    LogoutCancelListener(LogoutClickListener logoutClickListener) {
        this.parent = logoutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismiss(dialog);
    }
}
