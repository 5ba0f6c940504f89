/*
 * Item handler for the stream chooser. It maps the tapped position back into video.streamList,
 * whose order built the list, and opens that stream's URL through the owning VideoAdapter.
 */
package com.dorneza.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser.ItemVideo;

class StreamChoiceListener implements DialogInterface.OnClickListener {
	final PlaybackConfirmListener owner;
	private final ItemVideo video;
	private final Context context;

	StreamChoiceListener(PlaybackConfirmListener owner, ItemVideo video, Context context) {
		this.owner = owner;
		this.video = video;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		// The position indexes streamList directly, so it relies on the chooser listing every
		// stream in the same order.
		owner.adapter.openStream(video.streamList.get(position).url, context);
	}
}
