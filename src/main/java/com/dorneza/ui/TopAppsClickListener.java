/*
 * On click, builds a fresh menu item with id 3329 and the fixed title. It passes that item and the
 * clicked view to the listener's onCategoryItemClick with false.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser;

class TopAppsClickListener implements View.OnClickListener {
    final MainContentFragment fragment;

    TopAppsClickListener(MainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        XMLMenuResponseParser.ItemMenu itemOnMainTitle = new XMLMenuResponseParser.ItemMenu();
        itemOnMainTitle.menuItemId = 3329;
        itemOnMainTitle.name = "TOP APLIKACJE";
        fragment.listener.onCategoryItemClick(v, itemOnMainTitle, false);
    }
}
