/*
 * Handles the result of the main page request for MainContentFragment. On error, it shows the
 * error layout with a retry button. On a response while the fragment is attached, it passes the
 * parsed main page to the listener, stores it and populates the views. Both paths clear the
 * fragment's requested flag.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.vcmp.XMLMainPageParser;
import com.belmenix.promenadaplusa.R;

class MainPageLoadCallback implements ConfigLoadCallback {

    final MainContentFragment fragment;

    MainPageLoadCallback(MainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final ConfigRequest request) {
        ViewUtils.setVisibilityAnimated(fragment.contentLayout, ViewUtils.HIDDEN);
        ViewUtils.setVisibilityAnimated(fragment.progressLayout, ViewUtils.HIDDEN);
        ViewUtils.setVisibility(fragment.errorLayout, View.VISIBLE);
        // The retry button is wired only when the fragment has a view.
        if (fragment.getView() != null)
            fragment.getView().findViewById(R.id.retry).setOnClickListener(new MainPageRetryClickListener(this));
        fragment.requested = false;
    }

    @Override
    public void onResponse(final ConfigRequest request, final Object response) {
        // If the fragment is detached or has no activity, the response is dropped and requested
        // stays true.
        if (!fragment.isDetached() && fragment.getActivity() != null) {
            // The response must be an ItemMainPage, or the cast throws ClassCastException.
            XMLMainPageParser.ItemMainPage itemMainPage = (XMLMainPageParser.ItemMainPage) response;
            // The listener is told about the page before the fragment stores it and populates its
            // views.
            fragment.listener.onMainPageLoaded(itemMainPage);
            fragment.mainPage = itemMainPage;

            fragment.populate(fragment.mainPage);

            fragment.requested = false;
        }
    }
}
