package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.vcmp.XMLMainPageParser;

/**
 * Reissues the main-page request. The result goes to the fragment's callback, which is the one
 * that built this listener.
 */
class MainPageRetryClickListener implements View.OnClickListener {
    final MainPageLoadCallback callback;

    MainPageRetryClickListener(MainPageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        RequestManager.getInstance().request(callback.fragment.callback, "http://services.example/android-dorneza/services/main/screen", new XMLMainPageParser());
    }
}
