/*
 * Handles a product's action button. Adult items first get a dialog that cannot be cancelled, with
 * PurchaseConfirmListener on yes and AdultWarningCancelListener on no. Other items start a
 * ShopPurchaser purchase right away.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.promenadaplusa.R;

// pobierz aplikacje lub kup
class ProductClickListener implements View.OnClickListener {
	final ProductAdapter adapter;
	private final Context context;
	private final XMLProductsResponseParser.ItemProduct item;

	ProductClickListener(ProductAdapter adapter, XMLProductsResponseParser.ItemProduct item, Context context) {
		this.adapter = adapter;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Adult products need an explicit yes before purchase starts, while others go straight to
		// ShopPurchaser.
		if (item.isAdult()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// With the dialog not cancellable, back or an outside tap cannot close it, so only TAK
			// or NIE ends it.
			builder.setCancelable(false);
			builder.setMessage(R.string.adult_warning_dialog_text);
			builder.setPositiveButton("TAK", new PurchaseConfirmListener(this, v, item));
			builder.setNegativeButton("NIE", new AdultWarningCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// The purchase uses the clicked view's context, not the stored one.
			new ShopPurchaser(v.getContext()).startPurchase(item, v.getContext());
		}
	}
}
