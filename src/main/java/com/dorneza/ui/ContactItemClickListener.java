package com.dorneza.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.belmenix.promenadaplusa.R;

/**
 * Toggles the selection of a clicked contact.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new contact item click listener.
	 *
	 * @param fragment the fragment
	 */
	ContactItemClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition counts the header row, so position maps to the right contact.
		Contact contact = (Contact) parent
				.getItemAtPosition(position);
		CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);


	// The selected flag lives on Contact, so it survives filtering. The checkbox and the
	// fragment's list are updated together.
	if (contact.selected) {
		box.setChecked(false);
		fragment.deselectContact(contact);

		contact.selected = false;
	} else {

		box.setChecked(true);
		fragment.selectContact(contact);

		contact.selected = true;
	}

	}

}
