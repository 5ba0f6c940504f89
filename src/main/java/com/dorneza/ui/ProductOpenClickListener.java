/*
 * Opens the product fragment's item to download. Packages whose name does not contain the fixed
 * package string go through ApplicationLoader. The others start that package's start activity
 * directly through an explicit component.
 */
package com.dorneza.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.belmenix.dorneza2.applications.ApplicationLoader;
import com.belmenix.dorneza2.fragments.FragmentProduct;

public class ProductOpenClickListener implements View.OnClickListener {

    final FragmentProduct fragment;


    public ProductOpenClickListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is a substring test, so any package name containing the string takes the
        // direct-launch branch. The item and its packageName must be non-null.
        if (!FragmentProduct.getItemToDownload(fragment).packageName.contains("com.belmenix.muzodajnia")) {
            ApplicationLoader.getInstance().load(FragmentProduct.getItemToDownload(fragment), fragment.getActivity());
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.belmenix.muzodajnia", "com.belmenix.muzodajnia.ActivityStart"));
            // If no matching component is installed, startActivity throws
            // ActivityNotFoundException.
            fragment.startActivity(intent);
        }
    }
}
