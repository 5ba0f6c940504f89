/*
 * Positive-button handler for createTextDialog: dismisses the dialog, then reports true to the
 * ResultCallback.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener {
	private final ResultCallback listener;

	ConfirmListener(ResultCallback listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.dismiss(dialog);
		listener.onResult(true);
	}
}
