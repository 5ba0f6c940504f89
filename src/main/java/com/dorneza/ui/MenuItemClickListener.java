package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser;

class MenuItemClickListener implements View.OnClickListener {
    final MainContentFragment fragment;

    private final XMLMenuResponseParser.ItemMenu menu;

    MenuItemClickListener(MainContentFragment fragment, XMLMenuResponseParser.ItemMenu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Opens the menu item captured at construction and passes the clicked view on to the
        // host.
        fragment.listener.onCategoryItemClick(v, menu, false);
    }
}
