/*
 * newInstance puts the configuration into the fragment arguments and onCreate reads it back, so a
 * fragment rebuilt by the system still has it. onCreateView gives the list an adapter on the
 * configuration's radio address. setMenuVisibility asks the listener for the warning each time the
 * tab becomes visible.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmenix.dorneza2.common.XMLConfigurationParser;
import com.belmenix.dorneza2.vcmp.XMLRadioListParser;
import com.belmenix.promenadaplusa.R;

/**
 * The configuration's radio tab: the stations of its radioXmlUrl. Showing the tab shows the
 * host's radio data warning.
 */
public class RadioFragment extends BaseFragment {

	XMLConfigurationParser.Configuration configuration;

	public static RadioFragment newInstance(XMLConfigurationParser.Configuration configuration) {
		RadioFragment fragment = new RadioFragment();
		Bundle args = new Bundle();
		// The configuration must be Serializable to go into the Bundle and survive recreation.
		args.putSerializable("configuration", configuration);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment has to be made through newInstance; otherwise getArguments returns null and
		// this throws.
		configuration = (XMLConfigurationParser.Configuration) getArguments().getSerializable("configuration");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_radio_list, container, false);
		ListView listView = (ListView) v.findViewById(R.id.list);
		// The adapter loads the stations itself and registers itself as the list's click listener.
		listView.setAdapter(new RadioListAdapter(getActivity(), configuration.radioXmlUrl, new XMLRadioListParser(), listView));
		return v;
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);

		// The pager makes its current page visible before the page is attached.
		if (visible && listener != null)
			listener.showRadioWarning();
	}
}
