/*
 * Registered by MusicButtonClickListener before each play; when PlaybackManager.stop reports a
 * stop, it stops the proxy belonging to that listener's button.
 */
package com.dorneza.ui;

import com.belmenix.dorneza2.common.musicbutton.ComponentMusicButton;

/**
 * Wyłącza proxy przycisku po zatrzymaniu odtwarzania.
 */
class PlaybackStopListener implements PlaybackListener {

	final MusicButtonClickListener listener;
	
	PlaybackStopListener(MusicButtonClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onStop() {
		ComponentMusicButton.getProxy(listener.button).stopServer();
	}
}
