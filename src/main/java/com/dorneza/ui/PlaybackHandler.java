/*
 * Turns messages from PlaybackManager into button state on the thread whose looper it was created
 * on. arg1 1 shows stopped, 2 playing and 3 paused, with the button carried in obj.
 */
package com.dorneza.ui;

import android.os.Handler;
import android.os.Message;

import com.belmenix.dorneza2.common.musicbutton.ComponentMusicButton;

/**
 * Przetwarza komendy play dla poszczegolnych obiektow.
 */
class PlaybackHandler extends Handler {

	final PlaybackManager playbackManager;

	PlaybackHandler(PlaybackManager playbackManager) {
		super();
		this.playbackManager = playbackManager;
	}

	@Override
	public void handleMessage(Message msg) {
		ComponentMusicButton button = (ComponentMusicButton) msg.obj;
		// Messages with a null button or any other code are ignored.
		if (msg.arg1 == 1 && button != null) {
			button.showStopped();
		} else if (msg.arg1 == 2 && button != null) {
			button.showPlaying();
		} else if (msg.arg1 == 3 && button != null) {
			button.showPaused();
		}
	};
}
