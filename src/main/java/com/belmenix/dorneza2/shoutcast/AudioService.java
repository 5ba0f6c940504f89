/*
 * Keeps one relay and one HTTP proxy alive for the life of the service and starts a new
 * MediaPlayer for each station. onStartCommand records the station, takes audio focus, reads the
 * stream on its own thread and posts the player start to the main-thread handler. startPlayback
 * always releases the old player first, and onDestroy stops the downloader, player, relay and
 * proxy. Focus state, the current title and the downloader are kept here and read and written by
 * the helper classes through static accessors.
 */
package com.belmenix.dorneza2.shoutcast;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.belmenix.dorneza2.ActivityRadioPlayer;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.AudioFocusListener;
import com.dorneza.ui.AudioProxyServer;
import com.dorneza.ui.Logger;
import com.dorneza.ui.PlaybackCompletionListener;
import com.dorneza.ui.PlaybackErrorListener;
import com.dorneza.ui.PlaybackPreparedListener;
import com.dorneza.ui.RadioPlaybackStartTask;
import com.dorneza.ui.ServiceBinder;
import com.dorneza.ui.ShoutCastRelay;
import com.dorneza.ui.ShoutcastDownloader;
import com.dorneza.ui.StreamStartTask;

import java.io.IOException;

/**
 * Plays the SHOUTcast stream given as "casturl" (station "NAME"): the downloader reads the stream
 * and its metadata into the relay (127.0.0.1:1234), the proxy (127.0.0.1:8088) serves the relay
 * over HTTP and MediaPlayer plays the proxy. Events go out as "Shoutcast.Event" broadcasts.
 */
public class AudioService extends Service
{
	/**
	 * Sent as the "eventType" extra of each broadcast.
	 */
	public enum AudioEvent
	{
		STOPED, METADATA_CHANDGED, PREPARED, ERROR
	}

	/**
	 * One fixed id, so each updateNowPlaying replaces the same foreground notification.
	 */
	private static final int NOTIFICATION_ID = 1;
	/** The path carries the station's stream address; the proxy serves the relay for any path. */
	private static final String PROXY_URL = "http://127.0.0.1:8088/";

	/**
	 * Made in the service, so posted tasks run on the main thread.
	 */
	private final Handler handler = new Handler();
	private AudioManager audioManager;
	private AudioFocusListener focusListener;
	private MediaPlayer mediaPlayer;
	private ShoutCastRelay streamProxy;
	private AudioProxyServer proxyServer;
	private ShoutcastDownloader downloader;
	private String streamUrl;
	private String stationName;
	private String currentTitle = "";
	/**
	 * Set true once prepareAsync is issued, before the player is prepared; isPlaying reports this
	 * flag.
	 */
	private boolean active;
	private boolean inDuck;
	/**
	 * These focus flags are only kept here; helper classes read and set them through the
	 * accessors.
	 */
	private boolean inPauseTransient;
	private boolean inStopLoss;

	@Override
	public IBinder onBind(Intent intent)
	{
		return new ServiceBinder(this);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		focusListener = new AudioFocusListener(this);

		// Started once per service and shared by every station played until onDestroy.
		streamProxy = new ShoutCastRelay();
		streamProxy.start();
		proxyServer = new AudioProxyServer();
		proxyServer.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// An intent without "casturl" leaves the current station playing.
		if (intent != null && intent.getStringExtra("casturl") != null)
		{
			streamUrl = intent.getStringExtra("casturl");
			stationName = intent.getStringExtra("NAME");
			// Clears the old station's title so it is not shown for the new one.
			currentTitle = "";

			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			// The stream is read off the main thread; the player start is posted so it runs on the
			// main thread after this method returns.
			new Thread(new StreamStartTask(this, streamUrl), "ShoutcastDownloader").start();
			handler.post(new RadioPlaybackStartTask(this));
		}
		// If the system kills the service it is not restarted, so no null intent arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		// Pending start tasks are dropped first so no player is created during teardown.
		handler.removeCallbacksAndMessages(null);
		if (downloader != null)
			downloader.keepRunning = false;
		releasePlayer();
		audioManager.abandonAudioFocus(focusListener);
		streamProxy.stop();
		proxyServer.stop();
		stopForeground(true);
		// STOPED goes out with null name and meta.
		notifyEvent(this, AudioEvent.STOPED, null, null);
		super.onDestroy();
	}

	public boolean isPlaying()
	{
		return active;
	}

	private void startPlayback()
	{
		// Ensures only one player exists when a new station starts.
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
		try
		{
			mediaPlayer.setDataSource(PROXY_URL + Uri.encode(streamUrl));
			mediaPlayer.prepareAsync();
			active = true;
		}
		catch (IOException e)
		{
			log("MediaPlayer:setDataSource() " + e);
			notifyEvent(this, AudioEvent.ERROR, null, null);
			stopSelf();
		}
	}

	private void releasePlayer()
	{
		// Cleared even when there is no player.
		active = false;
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static void startPlayback(AudioService service)
	{
		service.startPlayback();
	}

	public static void log(String message)
	{
		Logger.d("AudioService", message);
	}

	/** Tells the player screen what happened (RadioEventReceiver). */
	public static void notifyEvent(AudioService service, AudioEvent event, String name, String meta)
	{
		// Every event uses this one action; name and meta may be null.
		Intent intent = new Intent("Shoutcast.Event");
		intent.putExtra("eventType", event);
		intent.putExtra("name", name);
		intent.putExtra("meta", meta);
		service.sendBroadcast(intent);
	}

	/** Shows the station and its title in the notification, which opens the player. */
	public static void updateNowPlaying(AudioService service, String title, String station)
	{
		Intent intent = new Intent(service, ActivityRadioPlayer.class);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
				.setSmallIcon(R.drawable.ic_radio_tv)
				.setContentTitle(station)
				.setContentText(title)
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(service, 0, intent, 0));
		// Keeps the service in the foreground; the notification's PendingIntent uses request code
		// 0 and no flags.
		service.startForeground(NOTIFICATION_ID, builder.build());
	}

	public static String getStationName(AudioService service)
	{
		return service.stationName;
	}

	public static String getCurrentTitle(AudioService service)
	{
		return service.currentTitle;
	}

	public static void setCurrentTitle(AudioService service, String title)
	{
		service.currentTitle = title;
	}

	public static ShoutCastRelay getStreamProxy(AudioService service)
	{
		return service.streamProxy;
	}

	public static ShoutcastDownloader getDownloader(AudioService service)
	{
		return service.downloader;
	}

	public static void setDownloader(AudioService service, ShoutcastDownloader downloader)
	{
		service.downloader = downloader;
	}

	public static MediaPlayer getMediaPlayer(AudioService service)
	{
		return service.mediaPlayer;
	}

	public static AudioManager getAudioManager(AudioService service)
	{
		return service.audioManager;
	}

	public static void setActive(AudioService service, boolean active)
	{
		service.active = active;
	}

	public static boolean isInDuck(AudioService service)
	{
		return service.inDuck;
	}

	public static void setInDuck(AudioService service, boolean inDuck)
	{
		service.inDuck = inDuck;
	}

	public static boolean isInPauseTransient(AudioService service)
	{
		return service.inPauseTransient;
	}

	public static void setInPauseTransient(AudioService service, boolean inPauseTransient)
	{
		service.inPauseTransient = inPauseTransient;
	}

	public static boolean isInStopLoss(AudioService service)
	{
		return service.inStopLoss;
	}

	public static void setInStopLoss(AudioService service, boolean inStopLoss)
	{
		service.inStopLoss = inStopLoss;
	}
}
