package com.dorneza.ui;

import android.net.Uri;

/**
 * One contact of the phone's address book, merged from its data rows by lookup key. The row
 * shows the phone as detail and the e-mail as detail2.
 */
public class Contact {
	final String lookupKey;
	public String name;
	public String phone;
	public String email;
	public String detail;
	public String detail2;
	public Uri imageUri;
	/** Chosen in the list. */
	public boolean selected;

	public Contact(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public String getDisplayName() {
		if (name != null)
			return name;
		return phone != null ? phone : email;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Contact))
			return false;
		String other = ((Contact) o).lookupKey;
		return lookupKey == null ? other == null : lookupKey.equals(other);
	}

	@Override
	public int hashCode() {
		return lookupKey == null ? 0 : lookupKey.hashCode();
	}
}
