package com.dorneza.ui;

/**
 * Shows the full, unfiltered contact list again.
 */
class RefreshContactsRunnable implements Runnable {
	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new refresh contacts runnable.
	 *
	 * @param fragment the fragment
	 */
	RefreshContactsRunnable(ContactsFragment fragment) {
		this.fragment = fragment;
		
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
		public void run() {
			// The full allContacts list is shown again; changes to it take effect on the main
			// thread.
			fragment.adapter.updateContacts(fragment.allContacts);
			fragment.adapter.setNotifyOnChange(true);
		}

	}
