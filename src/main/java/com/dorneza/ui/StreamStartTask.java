package com.dorneza.ui;

import com.belmenix.dorneza2.shoutcast.AudioService;

/**
 * Stops the running downloader, if any, and starts downloading the given 
 * stream URL with a new one.
 *
 */
public class StreamStartTask implements Runnable
{
    final AudioService service;
    
    private final String url;
    
    
    public StreamStartTask (AudioService serviceObj, String url)
    {
      this.service = serviceObj;
      
      this.url = url;
    }


    public void run ()
    {
      if (AudioService.getDownloader(this.service) != null)
      {
        AudioService.getDownloader(this.service).keepRunning = false;
      }

      AudioService.setDownloader(this.service, new ShoutcastDownloader(this.service));
      AudioService.getDownloader(this.service).downloadStream(this.url);
    }
}
