package com.dorneza.ui;

import java.util.ArrayList;

/**
 * Shows the filtered contacts on the UI thread.
 */
class PublishFilterResults implements Runnable {

	final ContactsFilter filter;
	private final ArrayList results;

	/**
	 * Instantiates a new publish filter results.
	 *
	 * @param filter the filter
	 * @param results the results
	 */
	PublishFilterResults(ContactsFilter filter, ArrayList results) {
		this.filter = filter;
		this.results = results;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Only the shown list changes; allContacts stays whole so an empty query can restore it.
		filter.fragment.adapter.updateContacts(results);
		filter.fragment.adapter.setNotifyOnChange(true);
	}
}
