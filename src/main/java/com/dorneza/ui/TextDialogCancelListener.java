/*
 * Negative-button handler for createTextDialog: dismisses the dialog through DialogUtils, then
 * reports false to the ResultCallback.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class TextDialogCancelListener implements DialogInterface.OnClickListener {
	private final ResultCallback listener;

	TextDialogCancelListener(ResultCallback listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.dismiss(dialog);
		listener.onResult(false);
	}
}
