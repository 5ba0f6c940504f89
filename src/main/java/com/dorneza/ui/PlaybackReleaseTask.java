/*
 * Calls stop on the manager's player; PlaybackManager.stop posts it onto the playback thread.
 */
package com.dorneza.ui;

// Zatrzymuje odtwarzacz na wątku playbacku
class PlaybackReleaseTask implements Runnable {
	
	final PlaybackManager manager;

	PlaybackReleaseTask(PlaybackManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		this.manager.player.stop();
	}
}
