package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the purchase dialog; does nothing.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new cancel click listener.
	 *
	 * @param fragment the fragment
	 */
	CancelClickListener(ContactsFragment fragment) {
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
