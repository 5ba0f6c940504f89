/*
 * Shows an ItemRSS passed in the arguments under the key "item". newInstance puts it there,
 * onCreate reads it back, and onCreateView fills the title, description and link views. The
 * description is parsed as HTML, and a null description shows as empty text.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.promenadaplusa.R;

/**
 * One news item: its title, description and link. Leaving it tells the host, which then drops
 * the item's share action.
 */
public class RssItemFragment extends BaseFragment {

	private ItemRSS item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		item = (ItemRSS) getArguments().getSerializable("item");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewLayout = inflater.inflate(R.layout.fragment_rss_item, null);
		((TextView) viewLayout.findViewById(R.id.title)).setText(item.title);
		((TextView) viewLayout.findViewById(R.id.description)).setText(item.description != null ? Html.fromHtml(item.description) : "");
		((TextView) viewLayout.findViewById(R.id.link)).setText(item.link);
		return viewLayout;
	}

	@Override
	public void onDestroyView() {
		// The host listener may be null, so the close notice is sent only when one is set, and it
		// is sent before super.onDestroyView runs.
		if (listener != null)
			listener.onNewsItemClosed();
		super.onDestroyView();
	}

	public static Fragment newInstance(ItemRSS item) {
		RssItemFragment fragment = new RssItemFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("item", item);
		fragment.setArguments(arguments);
		return fragment;
	}
}
