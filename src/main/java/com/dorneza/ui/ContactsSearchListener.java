package com.dorneza.ui;

import android.support.v7.widget.SearchView;

import com.belmenix.dorneza2.ActivityList;

/**
 * Search field of the contacts action mode: keeps the typed text and filters the contacts by it.
 */
public class ContactsSearchListener implements SearchView.OnQueryTextListener {

	final ActivityList activity;

	public ContactsSearchListener(ActivityList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return onQueryTextChange(query);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		ActivityList.setSearchQuery(activity, newText);
		ActivityList.getContactsFragment(activity).filterContacts(newText);
		return true;
	}
}
