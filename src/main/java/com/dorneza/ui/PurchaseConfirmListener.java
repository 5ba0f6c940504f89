/*
 * Positive-button handler of the adult warning. It starts the purchase through a new ShopPurchaser
 * built with the clicked button's context, then dismisses the dialog.
 */
package com.dorneza.ui;

import android.content.DialogInterface;
import android.view.View;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;

class PurchaseConfirmListener implements DialogInterface.OnClickListener {
  final ProductClickListener owner;
  private final XMLProductsResponseParser.ItemProduct item;
  private final View v;

  PurchaseConfirmListener(ProductClickListener owner, View v, XMLProductsResponseParser.ItemProduct item) {
    this.owner = owner;
    this.v = v;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The purchase starts before the dismiss, so the dialog is still open while startPurchase
    // runs.
    new ShopPurchaser(v.getContext()).startPurchase(item, v.getContext());
    dialog.dismiss();
  }
}
