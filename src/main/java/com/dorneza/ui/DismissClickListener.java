package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the recommendation dialog; does nothing.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new dismiss click listener.
	 *
	 * @param fragment the fragment
	 */
	DismissClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
