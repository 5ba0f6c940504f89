package com.dorneza.ui;

/**
 * Listener to notify the hosting activity whether contacts are selected.
 */

public interface ContactsSelectionListener{

	/**
	 * Called on every selection and on each deselection that leaves some selected.
	 */
	public void onContactsSelected();
	/**
	 * Called once the last selected contact is removed.
	 */
	public void onNoContactsSelected();
	
}
