package com.dorneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.promenadaplusa.R;

/**
 * Fragment for VCMP category display.
 */
public class CategoryFragment extends BaseFragment {

	/**
	 * Element menu, to be displayed in this fragment.
	 */
	private ItemMenu	menuItem;
	/**
	 * Created once in onCreate and reused by every onCreateView, so each recreated view shares the
	 * same adapter.
	 */
	CategoryAdapter		adapter;

	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		Bundle args = getArguments();
		if (args != null) {
			// The key "menuiItem" must match the one written in newInstance.
			menuItem = (ItemMenu) args.getSerializable("menuiItem");
			if (menuItem == null) {
				throw new IllegalArgumentException(
						"Must pass the ItemMenu into Category fragment!");
			}
		}
		// onAttach runs before onCreate, so listener already holds the host activity when the
		// adapter is built.
		adapter = new CategoryAdapter(getActivity(), menuItem.menuItemId, listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not taken from container.
		View viewLayout = inflater.inflate(R.layout.fragment_with_listview, null);
		ListView listView = (ListView) viewLayout.findViewById(R.id.list);
		listView.setOnItemClickListener(adapter);
		listView.setAdapter(adapter);
		return viewLayout;
	}

	/**
	 * Method for creating new instance of the fragment.
	 * 
	 * @param menuItem
	 *            Menu item whose category is displayed.
	 * 
	 * @return New instance of CategoryFragment.
	 */
	public static Fragment newInstance(ItemMenu menuItem) {
		Fragment fragment = new CategoryFragment();

		Bundle args = new Bundle();
		args.putSerializable("menuiItem", menuItem);
		fragment.setArguments(args);
		return fragment;
	}
}
