/*
 * Sets up BaseListAdapter as a single, unpaged list of stations with its row, loading and error
 * layouts. createHolder looks up the row views once, and bindRow fills them from an ItemRadio. A
 * click goes first to the base class, and only an unconsumed click opens ActivityRadioPlayer.
 */
package com.dorneza.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.ActivityRadioPlayer;
import com.belmenix.dorneza2.vcmp.XMLRadioListParser;
import com.belmenix.dorneza2.vcmp.XMLRadioListParser.ItemRadio;
import com.belmenix.promenadaplusa.R;

/**
 * Lists the radio stations; choosing one opens the player with its "URL" and "NAME".
 */
public class RadioListAdapter extends BaseListAdapter {

	public RadioListAdapter(Context context, String url, XMLRadioListParser parser, ListView listView) {
		super(context, url, parser);

		setRowLayout(R.layout.row_radio);
		setLoadingLayout(R.layout.row_loading);
		setErrorLayout(R.layout.row_error);
		// With paging off, no further pages are requested after the first load.
		setPagingEnabled(false);

		listView.setOnItemClickListener(this);
	}

	@Override
	protected Object createHolder(int position, View row) {
		// Reuses VideoRowHolder, so row_radio must contain the name, subName and image ids looked
		// up here.
		VideoRowHolder holder = new VideoRowHolder();
		holder.name = (TextView) row.findViewById(R.id.textView_name);
		holder.subName = (TextView) row.findViewById(R.id.textView_subName);
		holder.image = (AutoImageView) row.findViewById(R.id.image);
		return holder;
	}

	@Override
	protected void bindRow(int position, Object holder, Object item) {
		VideoRowHolder row = (VideoRowHolder) holder;
		ItemRadio radio = (ItemRadio) item;
		row.name.setText(radio.name);
		row.subName.setText(radio.subName);

		// Rows without an icon address skip the image load.
		if (radio.iconUrl != null)
			row.image.loadImageUrl(radio.iconUrl);
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// When the base class returns true, it has consumed the click and the position is not
		// treated as a station.
		if (handleItemClick(adapterView, view, position, id))
			return;

		ItemRadio radio = (ItemRadio) getItem(position);
		Intent intent = new Intent(context, ActivityRadioPlayer.class);
		// The player reads the stream address and title from these "URL" and "NAME" extras.
		intent.putExtra("URL", radio.url);
		intent.putExtra("NAME", radio.name);
		context.startActivity(intent);
	}
}
