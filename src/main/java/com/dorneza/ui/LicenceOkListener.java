package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.ActivityLicence;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

/**
 * OK button of the charge consent screen: starts the premium-SMS purchase of the product.
 */
public class LicenceOkListener implements View.OnClickListener
{
    final ActivityLicence activity;
    private final ItemProduct item;

    public LicenceOkListener(ActivityLicence activity, ItemProduct item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        ActivityLicence.startPurchase(activity, item);
    }
}
