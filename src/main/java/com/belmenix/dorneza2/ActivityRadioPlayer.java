/*
 * Plays a radio stream through AudioService and shows its state. When started with a URL extra it
 * starts the service, stores the URL and name in the default shared preferences and shows the
 * name; without one it shows the stored name and metadata. A receiver registered for
 * Shoutcast.Event in onCreate and unregistered in onDestroy lets RadioEventReceiver update the
 * views, which it reaches through the static getters, just as the play/stop listener reaches the
 * service methods and preferences through the public and static members.
 */
package com.belmenix.dorneza2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmenix.dorneza2.shoutcast.AudioService;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.RadioEventReceiver;
import com.dorneza.ui.RadioPlayButtonListener;

public class ActivityRadioPlayer extends com.belmenix.dorneza2.ActivityBase
{
	/**
	 * Created with the activity and registered only in onCreate, so onDestroy unregisters the same
	 * instance.
	 */
	private BroadcastReceiver receiver = new RadioEventReceiver(this);

	private Button stopButton;
	private ProgressBar progressBar;
	private TextView titleView;
	private String streamUrl;
	private String streamName;

	public static ProgressBar getProgressBar(ActivityRadioPlayer player)
	{
		return player.progressBar;
	}

	public static TextView getTitleView(ActivityRadioPlayer player)
	{
		return player.titleView;
	}

	public static Button getStopButton(ActivityRadioPlayer player)
	{
		return player.stopButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radioplayer);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		titleView = (TextView) findViewById(R.id.textView_title);
		titleView.setSelected(true);

		// If Activity is started by Open Radio Intent
		Intent intent = getIntent();
		if (intent != null)
		{
			streamUrl = intent.getStringExtra("URL");
			streamName = intent.getStringExtra("NAME");

			// Without a URL extra nothing is started, and the player shows what was saved last
			// instead.
			if (streamUrl != null) // If there is a stream URL
			{
				// Show that we are starting up
				progressBar.setVisibility(View.VISIBLE);
				startAudioService(streamUrl, streamName);
				// Saving here lets a later launch without a URL extra show this stream's name.
				saveStreamUrl(streamUrl, streamName);
				titleView.setText(streamName);
			}
			else
			{
				String name, meta;

				name = getStoredName();
				meta = getStoredMetadata();
				// With nothing stored both reads give null, and the title reads "null - null".
				titleView.setText(name + " - " + meta);
			}
		}
		// Register a listener for the STOP button
		stopButton = (Button) findViewById(R.id.button_stop_play);
		stopButton.setOnClickListener(new RadioPlayButtonListener(this));

		// Add an Extended BroadcastReceiever to receive Shoutcast events from the service
		IntentFilter filter = new IntentFilter();
		filter.addAction("Shoutcast.Event");
		registerReceiver(receiver, filter);

		// On start, if Service already Running
		// Ensure button has the STOP text
		if (isServiceRunning())
		{
			stopButton.setText(R.string.radioplayer_stop);
		}
		else
		{
			stopButton.setText(R.string.radioplayer_play);
		}
	}

	public static boolean isServiceRunning(ActivityRadioPlayer player)
	{
		return player.isServiceRunning();
	}

	/**
	 * Scans the running services for AudioService by class name; Integer.MAX_VALUE asks for all of
	 * them.
	 */
	private boolean isServiceRunning()
	{
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (AudioService.class.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregister
		unregisterReceiver(receiver);
	}

	public void startAudioService(String streamURL, String name)
	{
		Intent svc = new Intent(this, AudioService.class);
		// Extras are added only when non-null: the URL under casturl, the name under NAME.
		if (streamURL != null)
		    svc.putExtra("casturl", streamURL);
		if (name != null)
		    svc.putExtra("NAME", name);
		startService(svc);
	}

	public void stopAudioService()
	{
		stopService(new Intent(this, AudioService.class));
	}

	@SuppressLint("NewApi")
	private void saveStreamUrl(String streamUrl, String streamName)
	{
		// Save the stream URL in our preferences
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString("Stream.Url", streamUrl);
		editor.putString("Stream.Name", streamName);
		// apply writes asynchronously and exists from API level 9; older devices fall back to the
		// blocking commit.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else
			editor.commit();
	}

	public static void saveStreamInfo(ActivityRadioPlayer player, String streamName, String metaInfo)
	{
		player.saveStreamInfo(streamName, metaInfo);
	}

	@SuppressLint("NewApi")
	private void saveStreamInfo(String streamName, String metaInfo)
	{
		// Save the stream Info in our preferences
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString("Stream.Name", streamName);
		editor.putString("Stream.Metadata", metaInfo);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else
			editor.commit();
	}

	public static String getStoredUrl(ActivityRadioPlayer player)
	{
		return player.getStoredUrl();
	}

	private String getStoredUrl()
	{
		// Returns null when no stream has been saved yet.
		return PreferenceManager.getDefaultSharedPreferences(this).getString("Stream.Url", null);
	}

	public static String getStoredName(ActivityRadioPlayer player)
	{
		return player.getStoredName();
	}

	private String getStoredName()
	{
		return PreferenceManager.getDefaultSharedPreferences(this).getString("Stream.Name", null);
	}

	private String getStoredMetadata()
	{
		return PreferenceManager.getDefaultSharedPreferences(this).getString("Stream.Metadata", null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_radio, menu);
		return true;
	}
}
