/*
 * Receives the answer from VideoAdapter's charge-consent dialog. On yes it opens a chooser listing
 * the names of the video's streams, and the chosen position goes to StreamChoiceListener. On no it
 * does nothing.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser;
import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser.ItemVideo;

import java.util.Iterator;

class PlaybackConfirmListener implements ResultCallback {
	final VideoAdapter adapter;
	private final Context context;
	private final ItemVideo video;

	PlaybackConfirmListener(VideoAdapter adapter, Context context, ItemVideo video) {
		this.adapter = adapter;
		this.context = context;
		this.video = video;
	}

	@Override
	public void onResult(Object result) {
		// The result must be a non-null Boolean, because the cast is followed by unboxing in the
		// if.
		showStreamChooser((Boolean)result);
	}

	public void showStreamChooser(Boolean agreed) {
		if (agreed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			// The names are filled in streamList order, so chooser position i maps back to
			// streamList.get(i).
			CharSequence streams[] = new CharSequence[video.streamList.size()];

			int i = 0;
			for (Iterator<XMLPlusVideoListParser.ItemStream> it = video.streamList.iterator(); it.hasNext(); i++) {
					streams[i] = it.next().name;
			}

			builder.setTitle("Wybór strumienia");
			builder.setItems(streams, new StreamChoiceListener(this, video, context));
			builder.show();
		}
	}
}
