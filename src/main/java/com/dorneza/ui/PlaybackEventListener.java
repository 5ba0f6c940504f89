/*
 * Callback for stop and pause events, each carrying an integer code.
 */
package com.dorneza.ui;

public interface PlaybackEventListener {
	
	public void onStop(int code);
	
	public void onPause(int code);

}
