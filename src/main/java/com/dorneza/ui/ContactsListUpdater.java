package com.dorneza.ui;

/**
 * Updates the list view on the UI thread.
 */
class ContactsListUpdater implements Runnable {

	final ContactsLoader loader;

	/**
	 * Instantiates a new contacts list updater.
	 *
	 * @param loader the loader
	 */
	ContactsListUpdater(ContactsLoader loader) {
		this.loader = loader;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// On first load the adapter type follows the mode: ContactAdapter for recommend,
		// SingleContactAdapter for gift. An adapter already set by onCreateView just gets its
		// contents replaced.
		if (loader.fragment.adapter == null) {
			switch (loader.fragment.mode) {
			case ContactsRecommend:
				loader.fragment.adapter = new ContactAdapter(loader.fragment.getActivity(),
						loader.fragment.allContacts);
				break;
			case ContactsGift:
				loader.fragment.adapter = new SingleContactAdapter(loader.fragment.getActivity(),
						loader.fragment.allContacts);
				break;
			default:
				throw new IllegalArgumentException(
						"Fragment Contacts accepts only 'ContactsSingle' and 'ContactsMultiple' Activity Modes");
			}
		} else {
			loader.fragment.adapter.updateContacts(loader.fragment.allContacts);
		}
		loader.fragment.adapter.notifyDataSetInvalidated();
		loader.fragment.adapter.setNotifyOnChange(true);
	}
}
