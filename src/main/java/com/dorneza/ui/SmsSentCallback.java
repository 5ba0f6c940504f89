package com.dorneza.ui;

import android.os.Handler;
import android.os.Message;

import com.belmenix.dorneza2.ActivityLicence;

/**
 * Handler of the consent screen. When the purchase's download has ended (message what is the
 * BuyProviderEvent status) the screen's download listeners are dropped and the screen closes.
 */
public class SmsSentCallback extends Handler
{
    final ActivityLicence activity;
    final PurchaseManager manager;

    public SmsSentCallback(ActivityLicence activity, PurchaseManager manager)
    {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        manager.cancel();
        ActivityLicence.getActivity(activity).finish();
    }
}
