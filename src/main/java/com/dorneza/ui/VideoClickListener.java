/*
 * Listen-button handler. Playback consent is asked only when NetworkUtils reports both a network
 * and a configured APN. Otherwise a long toast tells the user to connect through the APN.
 */
package com.dorneza.ui;

import android.view.View;
import android.widget.Toast;

import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser.ItemVideo;

class VideoClickListener implements View.OnClickListener {
	private final ItemVideo video;
	final VideoAdapter adapter;

	VideoClickListener(VideoAdapter adapter, ItemVideo video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(v.getContext()) && NetworkUtils.isApnConfigured(v.getContext()))
			adapter.confirmPlayback(video, v.getContext());
		else
			Toast.makeText(v.getContext(), "Aby oglądać Video musisz być połączony przez APN Plus", Toast.LENGTH_LONG).show();
	}
}
