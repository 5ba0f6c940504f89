/*
 * Receives the result of the menu request started by ItemMenuFragment and passes the parsed menu
 * list to that fragment's listener as tabs.
 */
package com.dorneza.ui;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;

import java.util.LinkedList;

class ItemMenuCallback implements ConfigLoadCallback {

	final ItemMenuFragment fragment;

	ItemMenuCallback(ItemMenuFragment itemMenuFragment) {
		fragment = itemMenuFragment;
	}

	@Override
	public void onResponse(ConfigRequest request, Object result) {
		// When the fragment has no listener, the result is dropped.
		if (fragment.listener != null) {
			LinkedList<ItemMenu> menuItems = (LinkedList<ItemMenu>) result;
			fragment.listener.showMenuTabs(menuItems);
		}
	}

	@Override
	public void onError(ConfigRequest request) {
		if (fragment.listener == null)
			return;
	}

}
