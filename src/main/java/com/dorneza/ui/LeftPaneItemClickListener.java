/*
 * Routes taps on side menu rows. Internal categories open news, radio or plus video through the
 * listener, chosen by type, and every other item goes to the general category click handler.
 */
package com.dorneza.ui;

import android.view.View;
import android.widget.AdapterView;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;

class LeftPaneItemClickListener implements AdapterView.OnItemClickListener {

	final LeftPaneFragment fragment;

	LeftPaneItemClickListener(LeftPaneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is the header row added by LeftPaneFragment, not a menu item.
		if (position == 0)
			return;
		ItemMenu itemMenu = (ItemMenu) parent
				.getItemAtPosition(position);
		if (itemMenu.isInternalCategory) {
			if (itemMenu.internalCategoryType == ItemMenu.INTERNAL_CATEGORY_NEWS) {
				fragment.listener.onCategoriesRequested();
			} else if (itemMenu.internalCategoryType == ItemMenu.INTERNAL_CATEGORY_RTV) {
				fragment.listener.onRadioSelected();
			} else if (itemMenu.internalCategoryType == ItemMenu.INTERNAL_CATEGORY_PLUS_VIDEO) {
				fragment.listener.showPlusVideo();
			}
		} else {
			fragment.listener.onCategoryItemClick(view, itemMenu, true);
		}
	}

}
