package com.dorneza.ui;

// Odpala odtwarzanie podanego adresu na wątku playbacku
class PlaybackStartTask implements Runnable {
	
	final PlaybackManager manager;
	private final String url;

	PlaybackStartTask(PlaybackManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}
	
	@Override
	public void run() {
		this.manager.player.play(this.url);
	}
}
