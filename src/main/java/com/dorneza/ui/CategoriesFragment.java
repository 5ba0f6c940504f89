package com.dorneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmenix.promenadaplusa.R;

import java.util.LinkedList;

/**
 * The news channels: the list loaded from the news address (or from the address given to
 * newInstance), or a given list of subcategories. Channels that were read are kept in NewsDatabase
 * and shown from there when the list cannot be loaded.
 */
public class CategoriesFragment extends BaseFragment {

	private LinkedList channels;
	private String url;
	NewsCategoryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			channels = (LinkedList) arguments.getSerializable("channels");
			url = arguments.getString("url");
		}
		if (url == null)
			url = NetworkUtils.getNewsUrl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewLayout = inflater.inflate(R.layout.fragment_with_listview, null);
		ListView listView = (ListView) viewLayout.findViewById(R.id.list);

		if (channels != null) {
			adapter = new NewsCategoryAdapter(getActivity(), url, new ChannelListParser(), listView, channels);
			// a given list is shown as it is, without loading
			adapter.refresh();
		} else {
			adapter = new NewsCategoryAdapter(getActivity(), url, new ChannelListParser(), listView);
		}
		adapter.setItemClickListener(new ChannelClickListener(this));
		listView.setAdapter(adapter);
		return viewLayout;
	}

	/**
	 * @param channels
	 *            the channels to show, or null for the list from the news address
	 */
	public static Fragment newInstance(LinkedList channels) {
		CategoriesFragment fragment = new CategoriesFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("channels", channels);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * @param url
	 *            address of a channel list
	 */
	public static Fragment newInstance(String url) {
		CategoriesFragment fragment = new CategoriesFragment();
		Bundle arguments = new Bundle();
		arguments.putString("url", url);
		fragment.setArguments(arguments);
		return fragment;
	}
}
