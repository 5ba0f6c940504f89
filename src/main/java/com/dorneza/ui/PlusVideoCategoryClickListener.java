package com.dorneza.ui;

import android.view.View;

class PlusVideoCategoryClickListener implements View.OnClickListener {
    final MainContentFragment fragment;

    PlusVideoCategoryClickListener(MainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards any click to the host, which opens the Plus video channels.
        fragment.listener.showPlusVideo();
    }
}
