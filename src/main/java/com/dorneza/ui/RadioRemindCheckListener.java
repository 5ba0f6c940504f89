package com.dorneza.ui;

import android.widget.CompoundButton;

import com.belmenix.dorneza2.ActivityBase;

/**
 * The radio warning's "do not show again" box; the choice is stored when the dialog is confirmed.
 */
public class RadioRemindCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ActivityBase activity;

	public RadioRemindCheckListener(ActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ActivityBase.setRadioWarningHidden(activity, isChecked);
	}
}
