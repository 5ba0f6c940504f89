/*
 * Takes clicks and does nothing with them. Setting it as a view's click listener makes the view
 * clickable without any effect.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class NoOpClickListener implements View.OnClickListener {

    final FragmentProduct fragment;


    public NoOpClickListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // no operation.
    }
}
