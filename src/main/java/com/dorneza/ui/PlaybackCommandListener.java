package com.dorneza.ui;

/**
 * Receives the player's commands (PlaybackEngine.COMMAND_*).
 */
public interface PlaybackCommandListener {
	public void onCommand(int command);
}
