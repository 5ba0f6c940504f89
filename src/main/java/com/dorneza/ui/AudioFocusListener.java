/*
 * Reacts to Android audio focus changes for an AudioService and records why playback stopped, so
 * it can resume later. Each loss branch that acts sets one of three service flags (duck, transient
 * pause, permanent loss) and clears the other two. The gain branch reads those flags to restore
 * volume or restart playback, then clears all three. Transient losses, and permanent losses while
 * playing, also mark the service inactive and stop it.
 */
package com.dorneza.ui;

import android.media.AudioManager;

import com.belmenix.dorneza2.shoutcast.AudioService;

/**
 * Audio focus change callbacks for the AudioService.
 *
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    final AudioService service;

    public
    AudioFocusListener (AudioService serviceObj)
    {
      this.service = serviceObj;
    }


    public void onAudioFocusChange (int focusChange)
    {
      // Without the audio manager the event is dropped before any flag changes.
      if (AudioService.getAudioManager(this.service) == null)
      {
        Logger.warn("AudioService", "No AudioManager ref inside onAudioFocusChange event? Ingoring.");
        return;
      }

      if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
      {
        Logger.info("AudioService", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");

        AudioService.setInDuck(this.service, true);
        AudioService.setInPauseTransient(this.service, false);
        AudioService.setInStopLoss(this.service, false);
        
        if (AudioService.getMediaPlayer(this.service) != null)
        {
            // log10(8) is about 0.903, so the ducked volume comes out near 0.097 of full on both
            // channels.
            double db = Math.log(8)/Math.log(10);
            float newVolume = 1.0f - (float)db;
            AudioService.getMediaPlayer(this.service).setVolume(newVolume, newVolume);
        }
      }
      else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
      {

        Logger.info("AudioService", "AUDIOFOCUS_LOSS_TRANSIENT");

        AudioService.setInDuck(this.service, false);
        AudioService.setInPauseTransient(this.service, true);
        AudioService.setInStopLoss(this.service, false);
        AudioService.setActive(this.service, false);
        
        this.service.stopSelf();
      }
      else if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
      {
    	// A permanent loss while idle leaves every flag untouched, so a later gain will not start
    	// playback.
    	if(this.service.isPlaying())
    	{
    		Logger.info("AudioService", "AUDIOFOCUS_LOSS");
 	        AudioService.setInDuck(this.service, false);
	        AudioService.setInPauseTransient(this.service, false);
	        AudioService.setInStopLoss(this.service, true);
	        AudioService.setActive(this.service, false);
	        
	        this.service.stopSelf();
    	}
    	else
        	Logger.info("AudioService", "AUDIOFOCUS_LOSS. Ignoring event because we are not playing anything.");

      }
      else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
      {
        Logger.info("AudioService", "AUDIOFOCUS_GAIN");

        // Volume is restored only while the duck flag is set, and the other loss branches clear
        // that flag.
        if (AudioService.isInDuck(this.service) && AudioService.getMediaPlayer(this.service) != null)
        {
          AudioService.getMediaPlayer(this.service).setVolume(1.0f, 1.0f);
        }

        if (AudioService.isInPauseTransient(this.service))
        {
          Logger.info("AudioService", "Started playback due to inPauseTransient");

          AudioService.startPlayback(this.service);
        }

        if (AudioService.isInStopLoss(this.service))
        {
          Logger.info("AudioService", "Started playback due to inStopLoss");
          AudioService.startPlayback(this.service);
        }

        // The flags are cleared only after the restart checks, because those checks read the flags
        // left by the last loss.
        AudioService.setInDuck(this.service, false);
        AudioService.setInPauseTransient(this.service, false);
        AudioService.setInStopLoss(this.service, false);
      }
    }
 }
