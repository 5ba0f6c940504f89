package com.dorneza.ui;

import android.view.View;

class RadioCategoryClickListener implements View.OnClickListener {
    final MainContentFragment fragment;

    RadioCategoryClickListener(MainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards any click to the host, which opens the radio list.
        fragment.listener.onRadioSelected();
    }
}
