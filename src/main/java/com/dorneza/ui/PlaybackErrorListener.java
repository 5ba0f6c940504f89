/*
 * On a media player error, logs the what and extra codes, reports an ERROR event, stops the
 * service and marks it inactive.
 */
package com.dorneza.ui;

import android.media.MediaPlayer;

import com.belmenix.dorneza2.shoutcast.AudioService;

public class PlaybackErrorListener implements MediaPlayer.OnErrorListener
{
    final AudioService service;
    
    public PlaybackErrorListener (AudioService serviceObj)
    {
      this.service = serviceObj;
    }


    public boolean onError (MediaPlayer player, int what, int extra)
    {
      AudioService.log("MediaPlayer:onError(), " + what + ", " + extra);

      // Report the error event.

      AudioService.notifyEvent(this.service, AudioService.AudioEvent.ERROR, null, null);

      this.service.stopSelf();
      AudioService.setActive(this.service, false);

      // Returning false tells MediaPlayer the error was not handled, so it also calls the
      // completion listener.
      return false;
    }
}
