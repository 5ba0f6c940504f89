/*
 * play releases any current player, builds a new one and prepares it asynchronously, and
 * onPrepared starts it, so sound begins only after preparation. A completion becomes
 * COMMAND_COMPLETED and any failure becomes COMMAND_ERROR for the listener. stop can be called at
 * any time.
 */
package com.dorneza.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one address at a time with MediaPlayer. It is driven from the playback thread, whose
 * looper gets the player's callbacks; the end of a file and a failure go to the command listener.
 */
public class PlaybackEngine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	public static final int COMMAND_COMPLETED = 5;
	public static final int COMMAND_ERROR = 6;

	private final boolean looping;
	private MediaPlayer mediaPlayer;
	private PlaybackCommandListener commandListener;

	public PlaybackEngine(boolean looping) {
		this.looping = looping;
	}

	public void setCommandListener(PlaybackCommandListener listener) {
		this.commandListener = listener;
	}

	public void play(String url) {
		// Releasing first means at most one MediaPlayer is alive, even when play is called again
		// while a stream is still preparing.
		stop();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// A looping player repeats at the end of the file, so onCompletion does not fire for it.
		mediaPlayer.setLooping(looping);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(url);
			// Returns at once; onPrepared or onError follows on the thread's looper.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			Logger.error("PlaybackEngine", "Cannot play " + url, e);
			// The half-built player is released before the error is reported, so mediaPlayer is
			// null afterwards.
			stop();
			sendCommand(COMMAND_ERROR);
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		sendCommand(COMMAND_COMPLETED);
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Logger.error("PlaybackEngine", "MediaPlayer error " + what + ", " + extra);
		sendCommand(COMMAND_ERROR);
		// Returning true marks the error as handled, which stops MediaPlayer from also calling
		// onCompletion and sending a second command.
		return true;
	}

	private void sendCommand(int command) {
		// Without a listener, commands are dropped.
		if (commandListener != null)
			commandListener.onCommand(command);
	}
}
