/*
 * Lists video items, each with a name, a subtitle, an optional icon and a listen button. The
 * button's VideoClickListener checks connectivity, then confirmPlayback shows a per-minute charge
 * consent dialog. Its PlaybackConfirmListener offers a stream chooser, and openStream hands the
 * chosen URL to any app that can view it.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser;
import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser.ItemVideo;
import com.belmenix.promenadaplusa.R;

public class VideoAdapter extends BaseListAdapter {
	@Override
	protected Object createHolder(int position, View row) {
		return createVideoHolder(position, row);
	}

  @Override
  protected void bindRow(int position, Object holder, Object item) {
    bindVideo(position, (VideoRowHolder)holder, (XMLPlusVideoListParser.ItemVideo)item);
  }

  public VideoAdapter(Context context, String url,
      ChannelParser channelParser, AdapterView listView) {
		// The url argument is passed as the base adapter's default logo URL.
		super(context, url, channelParser);

		setRowLayout(R.layout.row_plus_video);
		setLoadingLayout(R.layout.row_loading);
		setErrorLayout(R.layout.row_error);
		setPagingEnabled(false);
		setPageSize(9999);

		listView.setOnItemClickListener(this);
	}

	// ------------------------------------------------------------------------
	// Row creation and binding
	// ------------------------------------------------------------------------

	protected VideoRowHolder createVideoHolder(int position, View row) {
		VideoRowHolder holder = new VideoRowHolder();
		holder.name = (TextView) row.findViewById(R.id.textView_name);
		holder.subName = (TextView) row.findViewById(R.id.textView_subName);
		holder.listenButton = (Button) row.findViewById(R.id.button_listen);

		holder.image = (AutoImageView) row.findViewById(R.id.image);

		// The listener captures the video at the position the holder is created for, and bindVideo
		// does not replace it.
		final ItemVideo video = (ItemVideo)getItem(position);
		// Layouts without button_listen leave the button null, so no listener is attached.
		if (holder.listenButton != null)
			holder.listenButton.setOnClickListener(new VideoClickListener(this, video));

		return holder;
	}

	void confirmPlayback(XMLPlusVideoListParser.ItemVideo video, Context context) {
		AlertDialog playDialog = DialogFactory.createTextDialog(
				"Czy zgadzasz się na naliczenie opłaty 0,49 zł brutto za minutę?", "Tak", "Nie",
				context, new PlaybackConfirmListener(this, context, video));
		playDialog.show();
	}

	/**
	 * The stream is opened with an ACTION_VIEW intent on the parsed URL. Any exception, such as no
	 * matching activity, shows a long toast instead.
	 */
	void openStream(String url, Context context) {
		try {
			Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(url));
			context.startActivity(browserIntent);
		} catch (Exception ex) {
			// no installed app can open the stream
			Toast.makeText(context, "Nie znaleziono odpowiedniej aplikacji do odtworzenia strumienia", Toast.LENGTH_LONG).show();
		}
	}

	protected void bindVideo(int position, VideoRowHolder holder,
			XMLPlusVideoListParser.ItemVideo video) {
		holder.name.setText(video.name);
		holder.subName.setText(video.subName);

		// A null icon URL leaves the image as it was.
		if (video.iconUrl != null){
			holder.image.loadImageUrl(video.iconUrl);
		}
	}
}
