package com.dorneza.ui;

import android.view.View;

class NewsCategoryClickListener implements View.OnClickListener {
    final MainContentFragment fragment;

    NewsCategoryClickListener(MainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards any click to the host, which opens the news channel list.
        fragment.listener.onCategoriesRequested();
    }
}
