package com.dorneza.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

/**
 * Opens an e-mail app with the product link for the given addresses.
 */
class EmailSendListener implements DialogInterface.OnClickListener {

	final ContactsFragment fragment;
	private final List emails;
	
	/**
	 * Instantiates a new email send listener.
	 *
	 * @param fragment the fragment
	 * @param emails the emails
	 */
	EmailSendListener(ContactsFragment fragment, List emails) {
		this.fragment = fragment;
		this.emails = emails;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The link is rebuilt at click time from the current product. The list must hold only
		// Strings, or toArray throws ArrayStoreException.
		String link = NetworkUtils.getProductLink(fragment.getActivity(), fragment.product.productId);
		Intent sendIntent = new Intent(Intent.ACTION_SEND); 
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_TEXT, link);
		// The addresses go in as a String array, which is the type EXTRA_EMAIL expects.
		sendIntent.putExtra(Intent.EXTRA_EMAIL, (String[]) emails.toArray(new String[emails.size()]));
		sendIntent.putExtra(Intent.EXTRA_TITLE, "Sample Shop");
		fragment.startActivity(sendIntent);
	}
	
}
