/*
 * On click, sets the product fragment's view mode to 1. Repeated clicks set the same value again.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.fragments.FragmentProduct;

public class ViewModeOneClickListener implements View.OnClickListener {


    final FragmentProduct fragment;


    public ViewModeOneClickListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        FragmentProduct.setViewMode(fragment, 1);
    }

}
