/*
 * On click, asks the main content fragment's listener to show the product this listener was built
 * with.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

class TopAppProductClickListener implements View.OnClickListener {
    final MainContentFragment fragment;

    private final XMLProductsResponseParser.ItemProduct product;

    TopAppProductClickListener(MainContentFragment fragment, XMLProductsResponseParser.ItemProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.showProduct(product);
    }
}
