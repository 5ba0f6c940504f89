/*
 * Callback for BuyProviderEvent; PurchaseManager registers it with its FileDownloadTask.
 */
package com.dorneza.ui;

import com.belmenix.dorneza2.smsauth.BuyProviderEvent;

public interface BuyProviderListener
{
    void onProviderEvent(BuyProviderEvent event);
}
