/*
 * Receives product data for the product fragment. On success it stores the result both as the
 * product and as the item to download, logs it and binds the fragment's views. Failure does
 * nothing.
 */
package com.dorneza.ui;

import android.util.Log;

import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

public class ProductDataCallback implements ProductsCallback {
    final FragmentProduct fragment;


    public ProductDataCallback(FragmentProduct fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(Object result) {
        // The result must be an ItemProduct, or the cast throws ClassCastException.
        FragmentProduct.setItemProduct(fragment, (XMLProductsResponseParser.ItemProduct) result);
        FragmentProduct.setItemToDownload(fragment, FragmentProduct.getItemProduct(fragment));
        Log.d("p2.FragmentProduct", "Application [" + FragmentProduct.getItemProduct(fragment).productId + "]" + FragmentProduct.getItemProduct(fragment).title + " " + FragmentProduct.getItemProduct(fragment).version);
        // Both fields are set before bindViews runs. getView() is passed as is, even if null.
        FragmentProduct.bindViews(fragment, fragment.getView());
    }

    @Override
    public void onFailure() {
    }
}
