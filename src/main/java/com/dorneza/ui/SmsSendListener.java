package com.dorneza.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the SMS app with the product link for the given phone numbers.
 */
class SmsSendListener implements DialogInterface.OnClickListener {

	final ContactsFragment fragment;
	private final StringBuilder phoneNumbers;
	private final String body;
	
	/**
	 * Instantiates a new sms send listener.
	 *
	 * @param fragment the fragment
	 * @param phoneNumbers the phone numbers
	 * @param body the body
	 */
	SmsSendListener(ContactsFragment fragment, StringBuilder phoneNumbers, String body) {
		this.fragment = fragment;
		this.phoneNumbers = phoneNumbers;
		this.body = body;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The numbers go into a single "smsto:" URI, e.g. "smsto:111;222;". The product link is
		// passed as the "sms_body" extra.
		Uri smsUri = Uri.parse("smsto:" + phoneNumbers);
		Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
		smsIntent.putExtra("sms_body", body);
		fragment.startActivity(smsIntent);		
	}
	
}
