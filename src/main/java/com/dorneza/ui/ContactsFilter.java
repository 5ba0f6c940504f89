package com.dorneza.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Class that filters the contacts displayed on the screen.
 */
@SuppressLint("DefaultLocale")
class ContactsFilter extends Filter {

	final ContactsFragment fragment;
	LinkedList<Contact> contacts;

	/**
	 * Instantiates a new contacts filter.
	 *
	 * @param fragment the fragment
	 * @param contacts the contacts
	 */
	public ContactsFilter(ContactsFragment fragment, LinkedList<Contact> contacts) {
		super();
		this.fragment = fragment;
		this.contacts = contacts;
	}

	/* (non-Javadoc)
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		String filter = constraint.toString();
		// With no contacts at all, values stays null, and null reaches the adapter.
		if (contacts.size() > 0) {
			if (constraint.length() == 0) {
				results.values = contacts;
			} else {
				ArrayList<Contact> values = new ArrayList<Contact>();
				if (filter != null) {
					// The pattern is trimmed and lowercased in the default locale. Names and
					// e-mails are lowercased too, so "ANN " matches "Joanna".
					String filterPattern = filter.trim().toLowerCase();
					for (Contact c : contacts) {
						if (matchesQuery(c, filterPattern))
							values.add(c);
					}
				}
				results.values = values;
			}
		}
		return results;

	}

	/**
	 * Checks whether the contact's name, e-mail or phone contains the filter pattern.
	 *
	 * @param c the contact
	 * @param filterPattern the filter pattern
	 * @return true, if successful
	 */
	private boolean matchesQuery(Contact c, String filterPattern) {
		// Phones are compared as stored, so "600 100" does not match "600100".
		return ((c.name != null && c.name.toLowerCase().contains(filterPattern)))
				|| (c.email != null && c.email.toLowerCase().contains(filterPattern))
				|| (c.phone != null && c.phone.contains(filterPattern));
	}

	/* (non-Javadoc)
	 * @see android.widget.Filter#publishResults(java.lang.CharSequence, android.widget.Filter.FilterResults)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {

		ArrayList<Contact> filtered = (ArrayList<Contact>) results.values;

		// Posting defers the adapter update to a later pass of the main looper.
		new Handler(Looper.getMainLooper()).post(new PublishFilterResults(this, filtered));
	}

}
