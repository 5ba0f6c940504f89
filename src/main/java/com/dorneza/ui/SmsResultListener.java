package com.dorneza.ui;

import com.belmenix.dorneza2.ActivityLicence;
import com.belmenix.dorneza2.smsauth.BuyProviderEvent;

/**
 * Hands the end of the purchase's download (BuyProviderEvent.finishStatus) to the consent
 * screen's handler.
 */
public class SmsResultListener implements BuyProviderListener
{
    final ActivityLicence activity;

    public SmsResultListener(ActivityLicence activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProviderEvent(BuyProviderEvent event)
    {
        ActivityLicence.getHandler(activity).sendEmptyMessage(event.finishStatus);
    }
}
