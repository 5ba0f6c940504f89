/*
 * Runnable that starts playback on the given AudioService, so a thread or handler can run the
 * start later.
 */
package com.dorneza.ui;

import com.belmenix.dorneza2.shoutcast.AudioService;

public class RadioPlaybackStartTask implements Runnable
{
    final AudioService service;
    
    public RadioPlaybackStartTask (AudioService serviceObj)
    {
      this.service = serviceObj;
    }


    public void run ()
    {
      AudioService.startPlayback(this.service);
    }
}
