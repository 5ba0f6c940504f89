package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the recommendation dialog; does nothing.
 */
class RecommendationCancelListener implements DialogInterface.OnClickListener {

	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new recommendation cancel listener.
	 *
	 * @param fragment the fragment
	 */
	RecommendationCancelListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
