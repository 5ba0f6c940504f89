package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Dialog helpers.
 */
public class DialogUtils {

	/**
	 * Dismisses a dialog that may be null or no longer attached to its window.
	 */
	public static void dismiss(DialogInterface dialog) {
		if (dialog == null)
			return;
		try {
			dialog.dismiss();
		} catch (IllegalArgumentException e) {
			Logger.warn("DialogUtils", "dialog not attached: " + e.getMessage());
		}
	}
}
