/*
 * Calls stop on the manager's player; PlaybackManager.detach posts it onto the playback thread.
 */
package com.dorneza.ui;

// Zatrzymuje odtwarzacz na wątku playbacku
class PlaybackResetTask implements Runnable {
	
	final PlaybackManager manager;

	PlaybackResetTask(PlaybackManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		this.manager.player.stop();
	}
}
