/*
 * Handles the shop's SMS reply. A URL reply dismisses the progress dialog, interrupts the watchdog
 * so it skips its timeout cleanup, starts a new download of that URL, and resets state to 0. Any
 * message unregisters this listener.
 */
package com.dorneza.ui;

import android.webkit.WebView;

import com.belmenix.dorneza2.smsauth.BcmsMsgEvent;

class SmsReplyListener implements BcmsMsgListener
{
    final PurchaseManager manager;

    SmsReplyListener(PurchaseManager purchaseManager)
    {
        this.manager = purchaseManager;
    }

    @Override
    public void onMessage(BcmsMsgEvent msg)
    {
        if (msg.type == BcmsMsgEvent.TYPE_URL)
        {
            DialogUtils.dismiss(manager.progressDialog);

            if (manager.waitThread != null)
                manager.waitThread.interrupt();

            String userAgent = new WebView(manager.context).getSettings().getUserAgentString();
            manager.downloader = new FileDownloadTask();
            manager.downloader.configure(msg.url, msg.url.substring(msg.url.lastIndexOf("/"), msg.url.length()), userAgent, true, manager.context);
            manager.downloader.execute(new Integer[] {null,null,null});
            manager.state = 0;
        }

        manager.smsGateway.removeBcmsListener(this);
    }
}
