/*
 * Singleton that drives an SMS purchase. purchase checks for a network and then, when idle, limits
 * incoming SMS to the product's number and registers an SmsReplyListener. It then sends the
 * product code, shows a progress dialog and starts a 120-second WatchdogThread. State returns to 0
 * when SmsReplyListener gets a URL reply and starts a download, or when the watchdog times out.
 * Those helpers read and write the package fields directly.
 */
package com.dorneza.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

public class PurchaseManager
{
    /**
     * 0 is idle and 1 is waiting for the shop's SMS reply; a purchase call while in state 1 only
     * shows a toast.
     */
    int state = 0;
    Handler handler;
    ProgressDialog progressDialog = null;
    Thread waitThread;
    Context context;
    final SmsAuthManager smsGateway;
    FileDownloadTask downloader;

    private static PurchaseManager instance = null;

    public static PurchaseManager getInstance()
    {
        if (instance == null)
            instance = new PurchaseManager();

        return instance;
    }

    public void cancel()
    {
        this.downloader.clearListeners();
    }

    public void setProviderListener(BuyProviderListener listener)
    {
        // Listeners go on the current downloader; SmsReplyListener replaces the downloader, so
        // listeners added before a reply stay on the old task.
        this.downloader.addListener(listener);
    }
    
    public void startWatchdog()
    {
        waitThread = new WatchdogThread(this, 0);
        waitThread.start();
    }
    
    public PurchaseManager()
    {
        smsGateway = SmsAuthManager.getInstance();
        downloader = new FileDownloadTask();
    }


    public void purchase(ItemProduct selected, Context context)
    {
        this.context = context;
    
        ConnectivityManager connectivityManager = (ConnectivityManager)
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected())
        {
            Toast.makeText(this.context, "Ta aplikacja wymaga aktywnego po\u0142\u0105czenia internetowego.",
                           Toast.LENGTH_SHORT).show();
            return;
        }

        
        if (state == 0)
        {
            final String[] senderFilter = {selected.smsNumber};
            smsGateway.setSenderFilter(senderFilter);
            smsGateway.addBcmsListener(new SmsReplyListener(this));
            smsGateway.sendSms(selected.smsNumber, selected.smsCode);
            state = 1;
            progressDialog = ProgressDialog.show(this.context, "Czekaj",
                    "Oczekiwanie na odpowied\u017a sklepu", true);
            // Created on the calling thread, so the watchdog's timeout message is handled on that
            // thread's looper.
            handler = new TimeoutHandler(this);
           

            waitThread = new WatchdogThread(this);
            waitThread.start();
        }
        else
        {
            Toast.makeText(this.context, "Poczekaj na realizacj\u0119 poprzedniej transakcji",
                           Toast.LENGTH_SHORT).show();
        }
    }
}
