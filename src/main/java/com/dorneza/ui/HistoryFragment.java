/*
 * Keeps one FragmentProductsList in R.id.container and swaps it between product history and gift
 * history as the two tabs are clicked. mode records which list is showing, so clicking the tab
 * that is already active does not replace the child. The tab click listeners call
 * showProductHistory and showGiftHistory.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenix.dorneza2.fragments.FragmentProductsList;
import com.belmenix.promenadaplusa.R;

/**
 * Fragment that switches between two FragmentProductsList fragments: your product history and your gift history.
 */
public class HistoryFragment extends Fragment {

	/**
	 * Null until the first list is shown.
	 */
	private FragmentProductsList.ActivityMode mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_history, null);

		TextView productsTab = (TextView) view
				.findViewById(R.id.products);
		TextView giftsTab = (TextView) view
				.findViewById(R.id.gifts);
		// The products tab starts selected, and its list is shown at once.
		productsTab.setSelected(true);
		showProductHistory();
		productsTab.setOnClickListener(new FirstTabClickListener(this, productsTab, giftsTab));
		giftsTab.setOnClickListener(new SecondTabClickListener(this, giftsTab, productsTab));

		return view;
	}
	
	/**
	 * Shows the product history, unless it is already shown.
	 */
	final void showProductHistory(){
		// A null mode also differs from ProductHistory, so this check alone decides whether to
		// replace.
		if(this.mode==null || this.mode!=FragmentProductsList.ActivityMode.ProductHistory){
			FragmentProductsList listFragment = (FragmentProductsList) FragmentProductsList
					.newInstance(FragmentProductsList.ActivityMode.ProductHistory);
			// commit runs later, but mode is updated right away, so a second tap before then does
			// not queue another replace.
			getChildFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
			mode = FragmentProductsList.ActivityMode.ProductHistory;
		}
	}

	/**
	 * Shows the gift history, unless it is already shown.
	 */
	final void showGiftHistory(){
		if(this.mode==null || this.mode!=FragmentProductsList.ActivityMode.GiftHistory){
			FragmentProductsList listFragment = (FragmentProductsList) FragmentProductsList
					.newInstance(FragmentProductsList.ActivityMode.GiftHistory);
			getChildFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
			mode = FragmentProductsList.ActivityMode.GiftHistory;
		}
	}
	


}
