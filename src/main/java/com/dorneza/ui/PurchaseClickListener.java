package com.dorneza.ui;

import android.content.DialogInterface;

/**
 * Starts the purchase of the product for every selected contact.
 */
class PurchaseClickListener implements DialogInterface.OnClickListener {

	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new purchase click listener.
	 *
	 * @param fragment the fragment
	 */
	PurchaseClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// One purchase is started per selected contact, using that contact's phone. Gift-mode
		// contacts always have one, because the loader drops contacts without phone or e-mail.
		ShopPurchaser purchaser = new ShopPurchaser(fragment.getActivity());
		for (Contact contact : fragment.selectedContacts)
			purchaser.sendSmsPurchase(fragment.product, contact.phone);
	}
	
}
