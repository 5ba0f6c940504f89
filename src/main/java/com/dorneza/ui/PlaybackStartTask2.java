package com.dorneza.ui;

import com.belmenix.dorneza2.shoutcast.AudioService;

public class PlaybackStartTask2 implements Runnable
{
    final AudioService service;
    
    public PlaybackStartTask2 (AudioService serviceObj)
    {
      this.service = serviceObj;
    }


    public void run ()
    {
      AudioService.startPlayback(this.service);
    }
}
