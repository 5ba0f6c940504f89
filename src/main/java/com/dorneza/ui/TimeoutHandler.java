/*
 * Handler that shows a short "no reply from the shop" toast for any message; WatchdogThread sends
 * it an empty message on timeout.
 */
package com.dorneza.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TimeoutHandler extends Handler
{
    final PurchaseManager manager;

    TimeoutHandler(PurchaseManager purchaseManager)
    {
        this.manager = purchaseManager;
    }
    @Override
    public void handleMessage(Message msg)
    {
        Toast.makeText(manager.context, "B\u0142\u0105d, Brak odpowiedzi ze sklepu",
                Toast.LENGTH_SHORT).show();
    }
}
