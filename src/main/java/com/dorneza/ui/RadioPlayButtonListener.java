package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.ActivityRadioPlayer;
import com.belmenix.promenadaplusa.R;

/** toggles the radio playback - stops the player or starts it with the stored stream */
public class RadioPlayButtonListener implements View.OnClickListener {

    final ActivityRadioPlayer player;

    public RadioPlayButtonListener(ActivityRadioPlayer activityRadioPlayer) {
        this.player = activityRadioPlayer;
    }

    @Override
    public void onClick(View v) {
        // The button text shows the state. It goes from stop to play, or to buffering until
        // RadioEventReceiver reports PREPARED or ERROR.
        if (ActivityRadioPlayer.isServiceRunning(player)) {
            // service is running
            player.stopAudioService();
            ActivityRadioPlayer.getStopButton(player).setText(R.string.radioplayer_play);
        } else {
            // service not running
            // set the button state immediatelly
            ActivityRadioPlayer.getStopButton(player).setText(R.string.radioplayer_buffering);
            // lets start the service
            String streamUrl = ActivityRadioPlayer.getStoredUrl(player);
            String streamName = ActivityRadioPlayer.getStoredName(player);
            // With no stored URL the service is not started, and the button keeps showing
            // buffering. A null streamName is passed on as is.
            if (streamUrl != null) {
                ActivityRadioPlayer.getProgressBar(player).setVisibility(View.VISIBLE);
                player.startAudioService(streamUrl, streamName);
            }
        }

    }

}
