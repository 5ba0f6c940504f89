/*
 * Shows a loading row while it requests the submenu of one menu item. The item travels in the
 * fragment arguments, the request goes out when the view is created, and ItemMenuCallback hands
 * the parsed menu to the listener as tabs.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.promenadaplusa.R;

public class ItemMenuFragment extends BaseFragment {

	private ItemMenu itemMenu;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		// When arguments exist, they must carry the item under "itemMenu", the key that
		// newInstance writes; a missing item fails at once with IllegalArgumentException.
		if (arguments != null) {
			itemMenu = (ItemMenu) arguments.getSerializable("itemMenu");
			if (itemMenu == null) {
				throw new IllegalArgumentException(
						"Item Menu must be passed to this fragment!");
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each view creation sends a new request for the item's menu URL, which is built from
		// menuItemId.
		RequestManager.getInstance().request(new ItemMenuCallback(this),
				NetworkUtils.getMenuUrl(itemMenu.menuItemId),
				new XMLMenuResponseParser());
		return inflater.inflate(R.layout.row_loading, null);
	}

	public static Fragment newInstance(XMLMenuResponseParser.ItemMenu itemMenu) {
		ItemMenuFragment itemMenuFragment = new ItemMenuFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("itemMenu", itemMenu);
		itemMenuFragment.setArguments(arguments);
		return itemMenuFragment;
	}

}
