/*
 * When the media player reaches the end of its source, logs it, reports an ERROR event through the
 * service and stops the service.
 */
package com.dorneza.ui;

import android.media.MediaPlayer;

import com.belmenix.dorneza2.shoutcast.AudioService;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioService service;
    
    public PlaybackCompletionListener (AudioService serviceObj)
    {
      this.service = serviceObj;
    }

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
	      AudioService.log("MediaPlayer:onCompletion()");
	      AudioService.notifyEvent(this.service, AudioService.AudioEvent.ERROR, null, null);

	      this.service.stopSelf();
	}
}
