package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.ActivityLicence;

/**
 * Cancel button of the charge consent screen: closes it without buying.
 */
public class LicenceCancelListener implements View.OnClickListener
{
    final ActivityLicence activity;

    public LicenceCancelListener(ActivityLicence activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ActivityLicence.getActivity(activity).finish();
    }
}
