/*
 * Opened through start() with the statement text and its sender. onCreate stores the sender and
 * shows the text in a dialog that can be left only through TAK or NIE. Each button's listener gets
 * the statement and calls sendAnswer, which logs the answer and sends it by SMS to the stored
 * sender.
 */
package com.belmenix.dorneza2.smsauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorneza.ui.AcceptClickListener;
import com.dorneza.ui.DeclineClickListener;
import com.dorneza.ui.SmsAuthManager;

/**
 * Shows the operator's statement of will (an SMS that asks to confirm a charge) and sends the
 * answer, TAK or NIE, back to the number it came from.
 */
public class ActivityStatementOfWill extends Activity {
	private static final String EXTRA_STATEMENT = "statement";
	private static final String EXTRA_SENDER = "sender";

	private String sender;

	public static void start(Context context, String statement, String sender) {
		Intent intent = new Intent(context, ActivityStatementOfWill.class);
		intent.putExtra(EXTRA_STATEMENT, statement);
		intent.putExtra(EXTRA_SENDER, sender);
		// Needed because start() may be given a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void sendAnswer(ActivityStatementOfWill activity, String statement, String answer) {
		Log.d("SmsAuthProvider", "statement of will answered " + answer + ": " + statement);
		// The sender is stored in onCreate; it is null if the activity started without that extra.
		SmsAuthManager.getInstance().sendSms(activity.sender, answer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String statement = getIntent().getStringExtra(EXTRA_STATEMENT);
		sender = getIntent().getStringExtra(EXTRA_SENDER);

		new AlertDialog.Builder(this)
				.setTitle("Oświadczenie woli")
				.setMessage(statement)
				.setCancelable(false)
				.setPositiveButton("TAK", new AcceptClickListener(this, statement))
				.setNegativeButton("NIE", new DeclineClickListener(this, statement))
				.show();
	}
}
