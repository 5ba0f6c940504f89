/*
 * Builds a list of menu entries loaded from the menu URL for the given path and parsed by
 * XMLMenuResponseParser, binding each entry's name into a single title view. Row clicks the base
 * adapter does not consume are forwarded to the FragmentListener with the clicked ItemMenu.
 */
package com.dorneza.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.promenadaplusa.R;

public class CategoryAdapter
		extends
		BaseListAdapter<XMLMenuResponseParser, CategoryViewHolder, ItemMenu, ItemMenu> {

	/**
	 * Listener to which all the events are propagated.
	 */
	protected FragmentListener	listener;

	/**
	 * The listener is stored as given; handleItemClick calls it without a null check, so it must
	 * be set before any row is clicked.
	 */
	public CategoryAdapter(Context context, int path, FragmentListener listener) {
		super(context, NetworkUtils.getMenuUrl(path), new XMLMenuResponseParser());
		setLoadingLayout(R.layout.row_loading);
		setErrorLayout(R.layout.row_error);
		setRowLayout(R.layout.row_category_vcmp);
		setMessageInterval(10);
		this.listener = listener;
	}

	@Override
	protected void bindRow(int position, CategoryViewHolder viewHolder, ItemMenu item) {
		viewHolder.title.setText(item.name);
	}

	@Override
	protected CategoryViewHolder createHolder(int position, View view) {
		CategoryViewHolder holder = new CategoryViewHolder();
		holder.title = (TextView) view.findViewById(R.id.title);
		return holder;
	}

	@Override
	public boolean handleItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Items not handled by the base adapter are passed to the listener.
		if (!super.handleItemClick(adapterView, view, position, id)) {
			// Reached only when the base adapter reports it did not consume the click.
			listener.onCategoryItemClick(view, (ItemMenu) getItem(position), false);
		}
		// Returns true even when the base adapter handled the click itself.
		return true;
	}
}
