package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the purchase dialog; does nothing.
 */
class GiftPurchaseCancelListener implements DialogInterface.OnClickListener {

	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new gift purchase cancel listener.
	 *
	 * @param fragment the fragment
	 */
	GiftPurchaseCancelListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Doing nothing lets the dialog dismiss itself; the selection is kept.
		return;
	}
	
}
