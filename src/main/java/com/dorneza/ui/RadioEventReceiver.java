/*
 * Turns broadcasts from the audio service into updates on the player screen. Each intent carries
 * an AudioEvent under "eventType" plus optional "name" and "meta" strings. The receiver switches
 * on the event to set the play/stop button text, hide the progress bar, show the stream title or
 * toast an error. Nothing runs until the player's progress bar, stop button and title view all
 * exist.
 */
package com.dorneza.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belmenix.dorneza2.ActivityRadioPlayer;
import com.belmenix.dorneza2.shoutcast.AudioService.AudioEvent;
import com.belmenix.promenadaplusa.R;

/** handle the messages sent from the audio service to the radioplayer activity */
public class RadioEventReceiver extends BroadcastReceiver {

    final ActivityRadioPlayer player;

    public RadioEventReceiver(ActivityRadioPlayer activityRadioPlayer) {
        this.player = activityRadioPlayer;
    }

    // handle the events from the media stream - the playback is prepared, metadata change,
    // error occured, playback stopped - display messages to user
    @Override
    public void onReceive(Context context, Intent intent) {

        // information from the service
        if (intent != null && ActivityRadioPlayer.getProgressBar(player) != null
                && ActivityRadioPlayer.getStopButton(player) != null && ActivityRadioPlayer.getTitleView(player) != null) {
            // An absent extra yields null, which is handled below as an unknown event.
            AudioEvent eventType = (AudioEvent) intent.getSerializableExtra("eventType");
            String name = intent.getStringExtra("name");
            String meta = intent.getStringExtra("meta");

            // lets display message to the user
            if (eventType == null) {
                Log.w("ActivityRadioPlayer", "Got unknown event! Ingoring");
            } else {
                switch (eventType) {
                case STOPED:
                    ActivityRadioPlayer.getStopButton(player).setText(R.string.radioplayer_play);
                    break;
                case METADATA_CHANDGED:
                    // Both strings must be non-empty. With name "Radio One" and meta "Song" the
                    // title becomes "Radio One - Song" and both are saved; otherwise the old title
                    // stays.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(meta)) {
                        ActivityRadioPlayer.getTitleView(player).setText(name + " - " + meta);
                        ActivityRadioPlayer.saveStreamInfo(player, name, meta);
                    }
                    break;
                case PREPARED:
                    ActivityRadioPlayer.getProgressBar(player).setVisibility(View.GONE);
                    ActivityRadioPlayer.getStopButton(player).setText(R.string.radioplayer_stop);
                    break;
                // An error resets the button to play, like STOPED, but leaves the progress bar as
                // it is.
                case ERROR:
                    Toast.makeText(context, R.string.radioplayer_error, Toast.LENGTH_LONG)
                            .show();
                    ActivityRadioPlayer.getStopButton(player).setText(R.string.radioplayer_play);
                    break;
                }

            }
        }
    }

}
