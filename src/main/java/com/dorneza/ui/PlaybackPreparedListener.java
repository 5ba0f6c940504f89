package com.dorneza.ui;

import android.media.MediaPlayer;

import com.belmenix.dorneza2.shoutcast.AudioService;

/**
 * When it comes to the time of resources being loaded for a MediaPlayer obj 
 * and we are ready to start playback this function is being called.
 *
 */
public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener 
{
    final AudioService service;
    
    
    public PlaybackPreparedListener (AudioService serviceObj)
    {
      this.service = serviceObj;
    }


    public void onPrepared (MediaPlayer player)
    {
      AudioService.log("MediaPlayer:onPrepared()");
      
      AudioService.getMediaPlayer(this.service).start();
    
      AudioService.notifyEvent(this.service, AudioService.AudioEvent.PREPARED, null, null);
    }
}
