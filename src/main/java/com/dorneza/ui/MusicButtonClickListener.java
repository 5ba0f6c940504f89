/*
 * Handles a tap on a music button by toggling playback through PlaybackManager. When nothing was
 * playing and the button uses the proxy, it first starts the proxy and waits for it to listen. A
 * PlaybackStopListener shuts the proxy down when playback stops.
 */
package com.dorneza.ui;

import android.view.View;
import android.widget.Toast;

import com.belmenix.dorneza2.common.musicbutton.ComponentMusicButton;
import com.belmenix.promenadaplusa.R;

/**
 * Listener do obsługi odtwarzania audio.
 *
 */
public class MusicButtonClickListener implements View.OnClickListener {
	
	final ComponentMusicButton button;

	public MusicButtonClickListener(ComponentMusicButton button) {
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		// A sound URL is required; without it the tap is only logged.
		if (ComponentMusicButton.getSoundUrl(button) == null) {
			Logger.error("@ ComponentMusicButton", "soundUrl must be set earlier!");
			return;
		}

		boolean wasPlaying = PlaybackManager.getInstance().isPlaying();
		// The proxy is started only when starting fresh playback, not when this tap will stop it.
		if (!wasPlaying && button.usesProxy()) {
			ComponentMusicButton.getProxy(button).startServer();
			
			// czekaj do 2 s, aż proxy zacznie nasłuchiwać
			long timeoutLimit = System.currentTimeMillis() + 2000;
			// Spins on the calling thread for up to 2000 ms; on timeout it shows a warning toast
			// and returns without playing.
			while (!CachingProxy.ready.get()) {
				if (System.currentTimeMillis() > timeoutLimit) {
					Toast.makeText(button.getContext(), R.string.error_warn, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			button.setSoundUrl(ComponentMusicButton.getOriginalUrl(button));
		}

		// po zatrzymaniu odtwarzania proxy zostanie wyłączone
		PlaybackStopListener callback = new PlaybackStopListener(this);
		// Registered before play because play calls stop, which invokes this listener and shuts
		// the proxy.
		PlaybackManager.getInstance().setListener(callback);
		PlaybackManager.getInstance().play(ComponentMusicButton.getButton(button), ComponentMusicButton.getSoundUrl(button));

		// If something was already playing, play has stopped it or switched tracks, and the proxy
		// is stopped afterwards.
		if (wasPlaying) {
			ComponentMusicButton.getProxy(button).stopServer();
		}
	}
}
