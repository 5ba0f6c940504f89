/*
 * Binds contact rows for a list that BaseRowAdapter drives through createHolder and bindRow.
 * createContactHolder looks up the row's views once into a ContactRowHolder. bindContact then
 * fills them from a Contact, choosing which text fields to show from which of name, detail and
 * detail2 are null. The two-argument constructor fixes the multiple-contact row, loading and error
 * layouts. The three-argument constructor sets no layouts, so its caller must set them, as
 * SingleContactAdapter does.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.promenadaplusa.R;

import java.util.LinkedList;

public class ContactAdapter extends BaseRowAdapter {
  @Override
  protected Object createHolder(int position, View row) {
    return createContactHolder(position, row);
  }

  @Override
  protected void bindRow(int position, Object holder, Object object) {
		bindContact(position, (ContactRowHolder)holder, (Contact)object);
	}

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------

	public ContactAdapter(Activity activity, LinkedList items, boolean selectable) {
		super(activity, items, selectable);
	}

  /**
   * Always non-selectable. The layouts are set only after the chained constructor has run.
   */
  public ContactAdapter(Activity activity, LinkedList items) {
		this(activity, items, false);

		setErrorLayout(R.layout.row_error);
		setLoadingLayout(R.layout.row_loading);
    setRowLayout(R.layout.row_contact_multiple);
	}

  // ------------------------------------------------------------------------
	// Row creation and binding
	// ------------------------------------------------------------------------

	protected ContactRowHolder createContactHolder(int position, View row) {
		ContactRowHolder holder = new ContactRowHolder();
		holder.image = (AutoImageView) row.findViewById(R.id.image);
		holder.detail = (TextView) row.findViewById(R.id.detail);
		holder.detail2 = (TextView) row.findViewById(R.id.detail2);
		holder.name = (TextView) row.findViewById(R.id.name);
		holder.checkBox = (CheckBox) row.findViewById(R.id.checkbox);
		holder.imageCircle = (AutoImageView) row.findViewById(R.id.image_circle);
		return holder;
	}

	/**
	 * Every branch sets both detail visibilities, so a reused row never keeps the visibility left
	 * by the previous contact. When name is null, the first non-null detail moves up into the name
	 * line. For example, name null, detail "a" and detail2 "b" give name "a", detail "b", and
	 * detail2 hidden.
	 */
	protected void bindContact(int position, ContactRowHolder holder,
			Contact contact) {
		holder.name.setText(contact.name);
		if (contact.imageUri != null) {
			// contact picture set with android api
			holder.image.setImageURI(contact.imageUri);
		} else {
			// Without a picture URI the image gets a null URL rather than keeping the previous
			// contact's picture.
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
		// The checkbox reflects contact.selected on every bind, so rows that scroll back into view
		// keep their selection state.
		holder.checkBox.setChecked(contact.selected);
	}
}
