/*
 * Turns each configuration tab into its page fragment and its upper-cased title; the page count
 * equals the number of tabs.
 */
package com.dorneza.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belmenix.dorneza2.common.XMLConfigurationParser;
import com.belmenix.dorneza2.common.XMLConfigurationParser.Configuration;
import com.belmenix.dorneza2.fragments.FragmentProductsList;

import java.util.Locale;

public class MainPagerAdapter extends FragmentPagerAdapter {

	XMLConfigurationParser.Configuration configuration;

	public MainPagerAdapter(FragmentManager fragmentManager,
			XMLConfigurationParser.Configuration configuration) {
		super(fragmentManager);
		this.configuration = configuration;
	}

	@Override
	public Fragment getItem(int i) {
		Configuration.Tab tab = configuration.getTabs().get(i);

		// BCMS tabs show a product list for menuId parsed as an int, so a non-numeric id throws
		// NumberFormatException. MAIN and RADIO have their own fragments, and any other type
		// yields null.
		if (tab.type == Configuration.TabType.BCMS) {
			return FragmentProductsList.newInstance(Integer.parseInt(tab.menuId));
		} else if (tab.type == Configuration.TabType.MAIN) {
			return MainContentFragment.newInstance();
		} else if (tab.type == Configuration.TabType.RADIO) {
			return RadioFragment.newInstance(configuration);
		}
		return null;
	}

	@Override
	public int getCount() {
		return configuration.getTabs().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Configuration.Tab tab = configuration.getTabs().get(position);
		// Locale.US keeps upper-casing independent of the device language; a missing title gives
		// an empty tab label.
		return tab.title != null ? tab.title.toUpperCase(Locale.US)
				: "";
	}
}
