package com.dorneza.ui;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final MainContentFragment fragment;

    SecondActionClickListener(MainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards any click to the host, which opens the radio list.
        fragment.listener.onRadioSelected();
    }
}
