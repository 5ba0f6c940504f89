package com.dorneza.ui;

/**
 * Powiadamia o zatrzymaniu odtwarzania.
 */
public interface PlaybackListener {
    public void onStop();
}
