/*
 * Dialog button handler that sends the answer "TAK" for its statement through
 * ActivityStatementOfWill.sendAnswer and then finishes that activity, so the answer goes out
 * before the screen closes.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.dorneza2.smsauth.ActivityStatementOfWill;

public class AcceptClickListener implements DialogInterface.OnClickListener
{
    final ActivityStatementOfWill activity;
    private final String statement;

    public AcceptClickListener(ActivityStatementOfWill activityStatementOfWill, String statement)
    {
        this.activity = activityStatementOfWill;
        this.statement = statement;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ActivityStatementOfWill.sendAnswer(this.activity, statement, "TAK");           
        this.activity.finish();
    }
};
