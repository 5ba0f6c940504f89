/*
 * Hosts the tabbed main screen: a ViewPager of pages built by MainPagerAdapter from the
 * configuration in the arguments, with a tab indicator above it. The adapter outlives view
 * recreation. Pager and adapter state go into the saved state and come back in onViewCreated,
 * while a fresh start picks the first page. While the fragment is started, the drawer indicator is
 * shown through the listener.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmenix.dorneza2.common.XMLConfigurationParser;
import com.belmenix.dorneza2.common.XMLConfigurationParser.Configuration;
import com.belmenix.promenadaplusa.R;
import com.viewpagerindicator.TabPageIndicator;

public class MainPageFragment extends BaseFragment {

	MainPagerAdapter pagerAdapter;
	ViewPager viewPager;
	private XMLConfigurationParser.Configuration configuration;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		if (arguments != null) {
			configuration = (Configuration) arguments
					.getSerializable("configuration");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate the layout
		View rootView = inflater.inflate(R.layout.fragment_main_page, null);

		// Kept across view recreation; the child fragment manager nests the page fragments inside
		// this one.
		if (pagerAdapter == null)
			pagerAdapter = new MainPagerAdapter(getChildFragmentManager(),
					configuration);

		// set up the pager
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to four pages on each side of the current one alive instead of recreating them
		// on swipe.
		viewPager.setOffscreenPageLimit(4);

		// set up the indicator
		TabPageIndicator indicator = (TabPageIndicator) rootView
				.findViewById(R.id.page_indicator);

		// The indicator reads its tab titles from the pager's adapter, so the adapter must be set
		// first.
		indicator.setViewPager(viewPager);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Saved state restores the adapter's pages and the pager's position; only a first start
		// chooses a page.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("adapter_state")){
				Parcelable parcelable = savedInstanceState.getParcelable("adapter_state");
				pagerAdapter.restoreState(parcelable, ClassLoader.getSystemClassLoader());
			}
			if (savedInstanceState.containsKey("view_pager_state")) {
				Parcelable parcelable = savedInstanceState.getParcelable("view_pager_state");
				viewPager.onRestoreInstanceState(parcelable);
			}
		} else {
			// With two or more tabs and a radio tab first, the second tab opens. For example, tabs
			// RADIO, MAIN start on MAIN.
			if (configuration.tabs.size()>=2 && configuration.getTabs().get(0).type==Configuration.TabType.RADIO) {
				// a leading radio tab is skipped at start
				viewPager.setCurrentItem(1);
			}else {
				if (configuration.tabs.size()>0)
					viewPager.setCurrentItem(0);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The main page is the drawer's level; every screen over it gets the up arrow instead.
		listener.showDrawerIndicator();
	}

	@Override
	public void onStop() {
		if (listener != null)
			listener.hideDrawerIndicator();
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();
		// Each part is saved only when it exists, and onViewCreated reads it back under the same
		// key.
		if (pagerAdapter!=null) {
			Parcelable parcelable = pagerAdapter.saveState();
			outState.putParcelable("adapter_state", parcelable);
		}
		if (viewPager!=null) {
			Parcelable parcelable = viewPager.onSaveInstanceState();
			outState.putParcelable("view_pager_state", parcelable);
		}
		super.onSaveInstanceState(outState);
	}

	public static MainPageFragment newInstance(
			XMLConfigurationParser.Configuration configuration) {
		MainPageFragment mainPageFragment = new MainPageFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("configuration", configuration);
		mainPageFragment.setArguments(arguments);
		return mainPageFragment;
	}

}
