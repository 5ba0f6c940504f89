/*
 * Opens ActivityList in ContactsGift mode for the product fragment's current product. The product
 * and its title are passed as intent extras.
 */
package com.dorneza.ui;

import android.content.Intent;
import android.view.View;

import com.belmenix.dorneza2.ActivityList;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.dorneza2.fragments.FragmentProductsList;

public class OpenItemListListener implements View.OnClickListener {

    final FragmentProduct fragment;

    public OpenItemListListener(FragmentProduct fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ActivityList.class);
        intent.putExtra("mode", FragmentProductsList.ActivityMode.ContactsGift);
        // The fragment's product must be set, because both this extra and the title below read it.
        intent.putExtra("item", FragmentProduct.getItemProduct(fragment));
        intent.putExtra("title", FragmentProduct.getItemProduct(fragment).title);
        // The activity is started from the fragment, so the fragment must be attached.
        fragment.startActivity(intent);
    }
}
