/*
 * Button handler that only dismisses the dialog, calling dismiss directly.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
