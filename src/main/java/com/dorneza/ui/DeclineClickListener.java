/*
 * Dialog button handler that sends "NIE" for the statement, dismisses the dialog, starts the
 * purchase watchdog and finishes the activity.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.dorneza2.smsauth.ActivityStatementOfWill;

public class DeclineClickListener implements DialogInterface.OnClickListener
{
    final ActivityStatementOfWill activity;
    private final String statement;

    public DeclineClickListener(ActivityStatementOfWill activity, String statement)
    {
        this.activity = activity;
        this.statement = statement;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ActivityStatementOfWill.sendAnswer(this.activity, statement, "NIE");           
        dialog.dismiss();
        // With a zero timeout, the watchdog runs its timeout cleanup at once if a purchase is
        // still waiting.
        PurchaseManager.getInstance().startWatchdog();
        this.activity.finish();
    }
};
