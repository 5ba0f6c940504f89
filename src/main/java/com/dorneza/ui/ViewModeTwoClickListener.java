/*
 * On click, sets the product fragment's view mode to 2, whatever mode it was in before.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class ViewModeTwoClickListener implements View.OnClickListener {

    final FragmentProduct fragment;

    public ViewModeTwoClickListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentProduct.setViewMode(fragment, 2);
    }
}
