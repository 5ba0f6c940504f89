/*
 * Contact list that uses the single-contact row layout. It binds name, picture and detail lines
 * with the same rules as ContactAdapter. Unlike its parent it never touches the checkbox, so
 * selection is not shown.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.view.View;

import com.belmenix.promenadaplusa.R;

import java.util.LinkedList;

public class SingleContactAdapter extends ContactAdapter {
	public SingleContactAdapter(Activity activity, LinkedList items) {
		// The three-argument parent constructor sets no layouts, so this constructor sets its own
		// and the multiple-contact row is never applied.
		super(activity, items, false);

		setErrorLayout(R.layout.row_error);
		setLoadingLayout(R.layout.row_loading);
		setRowLayout(R.layout.row_contact_single);
	}

	/**
	 * Every branch sets both detail visibilities, so reused rows are reset. When name is null, the
	 * first non-null detail moves into the name line. For example, name null and only detail2 "x"
	 * gives name "x", with both details hidden.
	 */
	@Override
	protected void bindContact(int position, ContactRowHolder holder,
			Contact contact) {
		holder.name.setText(contact.name);
		if (contact.imageUri != null) {
			// contact picture set with android api
			holder.image.setImageURI(contact.imageUri);
		} else {
			holder.image.loadImageUrl(null);
		}
		
		if (contact.detail != null && contact.detail2 != null) {
			if (contact.name == null) {
				holder.name.setText(contact.detail);
				holder.detail.setText(contact.detail2);
				holder.detail.setVisibility(View.VISIBLE);
				holder.detail2.setVisibility(View.GONE);
			} else {
				holder.detail.setText(contact.detail);
				holder.detail2.setText(contact.detail2);
				holder.detail.setVisibility(View.VISIBLE);
				holder.detail2.setVisibility(View.VISIBLE);
			}
		} else if (contact.detail != null) {
			if (contact.name == null) {
				holder.name.setText(contact.detail);
				holder.detail.setVisibility(View.GONE);
				holder.detail2.setVisibility(View.GONE);
			} else {
				holder.detail.setText(contact.detail);
				holder.detail.setVisibility(View.VISIBLE);
				holder.detail2.setVisibility(View.GONE);
			}
		} else if (contact.detail2 != null) {
			if (contact.name == null) {
				holder.name.setText(contact.detail2);
				holder.detail.setVisibility(View.GONE);
				holder.detail2.setVisibility(View.GONE);
			} else {
				holder.detail.setText(contact.detail2);
				holder.detail.setVisibility(View.VISIBLE);
				holder.detail2.setVisibility(View.GONE);
			}
		} else {
			holder.detail.setVisibility(View.GONE);
			holder.detail2.setVisibility(View.GONE);
		}
	}
}
