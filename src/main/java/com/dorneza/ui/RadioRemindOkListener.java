package com.dorneza.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.belmenix.dorneza2.ActivityBase;

/**
 * Confirms the radio warning; with "do not show again" checked, it is not shown any more.
 */
public class RadioRemindOkListener implements DialogInterface.OnClickListener {

	final ActivityBase activity;
	private final SharedPreferences prefs;

	public RadioRemindOkListener(ActivityBase activity, SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		prefs.edit().putBoolean("RadioRemindBool", !ActivityBase.isRadioWarningHidden(activity)).commit();
		dialog.dismiss();
	}
}
