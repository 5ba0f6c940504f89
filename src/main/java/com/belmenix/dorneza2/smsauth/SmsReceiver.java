/*
 * Collects the parts of an incoming SMS into one sender-and-text pair and passes it to a single
 * static listener when the sender is allowed. registerListener, unregisterListener and
 * setSenderFilter write static fields, so they apply to every receiver instance the system creates
 * for a broadcast. A listener must be registered before the SMS arrives, or the message is
 * dropped.
 */
package com.belmenix.dorneza2.smsauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.dorneza.ui.SmsAuthListener;
import com.dorneza.ui.StringPair;

/**
 * Receives incoming SMS (android.provider.Telephony.SMS_RECEIVED, registered in the manifest) and
 * hands each one to the registered listener, when its sender passes the sender filter (no filter
 * lets every sender pass).
 */
public class SmsReceiver extends BroadcastReceiver {
	private static SmsAuthListener listener;
	private static String[] senderFilter;

	public static void registerListener(SmsAuthListener smsListener) {
		listener = smsListener;
	}

	public static void unregisterListener() {
		listener = null;
	}

	public static void setSenderFilter(String[] filter) {
		senderFilter = filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (listener == null || messages == null || messages.length == 0)
			return;

		StringPair sms = new StringPair();
		sms.key = messages[0].getOriginatingAddress();
		StringBuilder text = new StringBuilder();
		// A long SMS arrives as several parts; their bodies are joined in array order, while the
		// sender is read from the first part only.
		for (SmsMessage message : messages)
			text.append(message.getMessageBody());
		sms.value = text.toString();

		if (accepts(sms.key))
			listener.onSms(new SmsEvent(this, sms));
	}

	private static boolean accepts(String sender) {
		if (senderFilter == null)
			return true;
		for (String number : senderFilter)
			if (number != null && number.equals(sender))
				return true;
		return false;
	}
}
