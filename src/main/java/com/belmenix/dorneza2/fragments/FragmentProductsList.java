/*
 * Builds one list screen from its arguments: a menu item id with a view mode, a search query, or
 * an ActivityMode. onCreateView turns them into a server address, a response parser and an adapter
 * bound to the ListView. The ListView reports taps to the adapter. For product lists the adapter
 * also gets this fragment as its item click listener, and onItemClick hands the tapped product to
 * the BaseFragment listener.
 */
package com.belmenix.dorneza2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.BaseFragment;
import com.dorneza.ui.BaseListAdapter;
import com.dorneza.ui.NetworkUtils;
import com.dorneza.ui.ProductAdapter;
import com.dorneza.ui.SubscriptionAdapter;
import com.dorneza.ui.SubscriptionsParser;

/**
 * A list of products: those of a menu item, the results of a search, the history of ordered
 * products or of gifts; or the store's subscriptions. A tapped product opens its screen.
 */
public class FragmentProductsList extends BaseFragment implements AdapterView.OnItemClickListener {

	/** What a list screen shows; the contacts modes belong to ActivityList's ContactsFragment. */
	public enum ActivityMode {
		/**
		 * onCreateView builds only Search, Subscriptions, ProductHistory and GiftHistory; the two
		 * contacts modes throw there.
		 */
		Search, ContactsRecommend, ContactsGift, Subscriptions, ProductHistory, GiftHistory
	}

	/**
	 * Either a ProductAdapter or a SubscriptionAdapter; it is also the ListView's item click
	 * listener.
	 */
	private BaseListAdapter adapter;

	public static Fragment newInstance(int menuItemId) {
		// View mode 0, so each row shows its category.
		return newInstance(menuItemId, 0);
	}

	/**
	 * @param viewMode ProductAdapter's view mode: 0 shows each product's category, 1 its type
	 */
	public static Fragment newInstance(int menuItemId, int viewMode) {
		Bundle args = new Bundle();
		args.putInt("menuItemId", menuItemId);
		args.putInt("viewMode", viewMode);
		return create(args);
	}

	public static Fragment newInstance(ActivityMode mode) {
		Bundle args = new Bundle();
		args.putSerializable("mode", mode);
		return create(args);
	}

	public static Fragment newSearchInstance(String query) {
		Bundle args = new Bundle();
		args.putSerializable("mode", ActivityMode.Search);
		args.putString("query", query);
		return create(args);
	}

	private static Fragment create(Bundle args) {
		FragmentProductsList fragment = new FragmentProductsList();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_with_listview, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list);
		Bundle args = getArguments();
		// A null mode means the arguments came from a menu-item newInstance.
		ActivityMode mode = (ActivityMode) args.getSerializable("mode");

		if (mode == null) {
			// Only the menu-item list passes a view mode; the other product lists use the
			// constructor without one.
			adapter = new ProductAdapter(getActivity(), NetworkUtils.getProductsUrl(args.getInt("menuItemId")),
					new XMLProductsResponseParser(), listView, args.getInt("viewMode"));
		} else {
			switch (mode) {
			case Search:
				adapter = new ProductAdapter(getActivity(), NetworkUtils.getSearchUrl(args.getString("query")),
						new XMLProductsResponseParser(), listView);
				break;
			case ProductHistory:
				adapter = new ProductAdapter(getActivity(), NetworkUtils.getHistoryUrl(), new XMLProductsResponseParser(), listView);
				break;
			case GiftHistory:
				// Gift history has the same adapter but its own parser for the gift response.
				adapter = new ProductAdapter(getActivity(), NetworkUtils.getGiftHistoryUrl(), new XMLGiftProductsResponseParser(), listView);
				break;
			case Subscriptions:
				adapter = new SubscriptionAdapter(getActivity(), NetworkUtils.getSubscriptionsUrl(), new SubscriptionsParser(), listView);
				break;
			default:
				// Reached by ContactsRecommend and ContactsGift.
				throw new IllegalArgumentException("No product list in mode " + mode);
			}
		}
		// A subscription row handles its own clicks.
		if (mode != ActivityMode.Subscriptions)
			adapter.setItemClickListener(this);
		listView.setAdapter(adapter);
		// Taps reach the adapter, and reach this fragment only through the setItemClickListener
		// call above.
		listView.setOnItemClickListener(adapter);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener the tap is ignored. The cast holds because only product lists register
		// this fragment.
		if (listener != null)
			listener.showProduct((ItemProduct) adapter.getItem(position));
	}
}
