/*
 * Runs on a worker thread and reads phone and name rows from the contacts Data table, plus e-mail
 * rows in recommend mode only. It sorts them by display name and merges rows that share a lookup
 * key into one Contact. Contacts with neither a phone nor an e-mail are then dropped. Finally it
 * posts ContactsListUpdater to the main thread, which hands the result to the fragment's adapter.
 */
package com.dorneza.ui;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.belmenix.dorneza2.fragments.FragmentProductsList;

import java.util.LinkedList;

/**
 * Loader thread for loading contacts.
 */
class ContactsLoader implements Runnable {

	final ContactsFragment fragment;
	
	/**
	 * Instantiates a new contacts loader.
	 *
	 * @param fragment the fragment
	 */
	ContactsLoader(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Assigned fresh on every run. All later steps add to and remove from this shared field.
		fragment.allContacts = new LinkedList<Contact>();
		String selection = null;
		if(fragment.mode == FragmentProductsList.ActivityMode.ContactsRecommend){
			selection = ContactsContract.Data.MIMETYPE + " = '"
					+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" + " OR "
					+ ContactsContract.Data.MIMETYPE + " = '"
					+ ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'" + " OR "
					+ ContactsContract.Data.MIMETYPE + " = '" 
					+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'";
		}else{
			// In gift mode no e-mail rows are read, so a contact survives the final cleanup only
			// if it has a phone.
			selection = ContactsContract.Data.MIMETYPE + " = '"
					+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" + " OR "
					+ ContactsContract.Data.MIMETYPE + " = '" 
					+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'";
			
		}
		
		// Rows arrive sorted by display name. A merged contact is removed and re-added at the end,
		// so the final order follows the last row seen for each contact.
		Cursor cursor = fragment.getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, ContactsFragment.projection, 
				selection, null, ContactsContract.Data.DISPLAY_NAME + " ASC");
		if(cursor != null){
			// An empty cursor skips the loop and leaves allContacts empty.
			if(cursor.moveToFirst()){
				do{
					String lookup = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[1]));
					String type = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[2]));
					// This Contact is only a probe for contains and lastIndexOf, which rely on
					// Contact.equals.
					Contact contact = new Contact(lookup);
					if(fragment.allContacts.contains(contact)){
						contact = fragment.allContacts.remove(fragment.allContacts.lastIndexOf(contact));
						// The first phone and first e-mail win, while a later name row overwrites
						// the name. Example: a contact with two phone rows keeps the first number.
						// detail mirrors phone and detail2 mirrors email.
						if(type.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) && contact.phone == null){
							contact.detail = contact.phone = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[4]));
						}else if(type.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) && contact.email == null){
							contact.detail2 = contact.email = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[4]));
						}else if(type.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)){
							contact.name = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[4]));
						}
						// the contact is put back even when this row adds nothing new
						fragment.allContacts.add(contact);
					}else{
						if(type.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)){
							contact.detail = contact.phone = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[4]));
						}else if(type.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)){
							contact.detail2 = contact.email = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[4]));
						}else if(type.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)){
							contact.name = cursor.getString(cursor.getColumnIndex(ContactsFragment.projection[4]));
						}else{
							// In a do-while, continue jumps to the moveToNext condition, so the
							// cursor still advances and the row is just not added.
							continue;
						}
						// The photo is taken only from a contact's first row. A photo id of 0 or
						// less leaves imageUri unset.
						int photoId = cursor.getInt(cursor.getColumnIndex(ContactsFragment.projection[3]));
						if(photoId > 0){
							contact.imageUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId);
						}
						fragment.allContacts.add(contact);
					}
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		// Contacts are collected first and removed afterwards, because removing inside the
		// for-each would throw ConcurrentModificationException.
		LinkedList<Contact> badContacts = new LinkedList<Contact>();
		for(Contact contact : fragment.allContacts){
			if(contact.email == null && contact.phone == null){
				badContacts.add(contact);
			}
		}
		for(Contact contact : badContacts){
			fragment.allContacts.remove(contact);
		}
	
    	// Adapter and view work must run on the main thread, so it is posted to the main looper.
    	new Handler(Looper.getMainLooper()).post(new ContactsListUpdater(this));
    	
	}
}
