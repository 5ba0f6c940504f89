/*
 * Dismisses the clicked dialog through DialogUtils, then finishes the host activity when
 * finishOnOk is true; used for the TYPE_NONE case of createConnectionErrorDialog.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ConnectionErrorListener implements DialogInterface.OnClickListener {
	private final boolean finishOnOk;
	private final Context context;

	ConnectionErrorListener(boolean finishOnOk, Context context) {
		this.finishOnOk = finishOnOk;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.dismiss(dialog);
		// context must be an Activity whenever finishOnOk is true, or this cast throws.
		if (finishOnOk)
			((Activity) context).finish();
	}
}
