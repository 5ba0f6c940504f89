package com.dorneza.ui;

import android.view.inputmethod.InputMethodManager;

import com.belmenix.dorneza2.ActivityList;

/** hides the soft keyboard shown for the list's input view */
public class KeyboardHider implements Runnable {

    final ActivityList activity;

    public KeyboardHider(ActivityList activity) {
        this.activity = activity;
    }

    /**
     * Flag 0 hides the keyboard however it was shown. The window token is read from
     * activity.searchView each time this runs.
     */
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
    };
}
