/*
 * Sleeps for its timeout, then, if the purchase is still waiting (state 1), posts the timeout
 * message, resets the state, dismisses the progress dialog, and clears and releases
 * SmsAuthManager. An interrupt during the sleep, sent by SmsReplyListener, lands in the catch and
 * skips all of this.
 */
package com.dorneza.ui;

import android.util.Log;

class WatchdogThread extends Thread
    {
        final PurchaseManager manager;

        /**
         * 120000 ms, that is two minutes; the two-argument constructor overrides it, and
         * startWatchdog passes 0.
         */
        private int timeoutMs = 1 * 120 * 1000;

        public WatchdogThread(PurchaseManager purchaseManager)
        {
            super();
            this.manager = purchaseManager;
        }
        
        WatchdogThread(PurchaseManager purchaseManager, int value)
        {
            super();
            this.manager = purchaseManager;
            this.timeoutMs = value;
        }        

        public void run()
        {
            try
            {
                Thread.sleep(timeoutMs);
                if(manager.state == 1)
                {
                    manager.handler.sendEmptyMessage(0);
                    manager.state = 0;
                    DialogUtils.dismiss(manager.progressDialog);
                    SmsAuthManager.clearListeners();
                    SmsAuthManager.release();
                }
            }
            catch (Exception e)
            {
                Log.d("smsWDTThread", "exception finishing");
            }
        }
    }
