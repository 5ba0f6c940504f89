/*
 * Positive-button handler of the product-link warning; it opens the order URL with a view intent,
 * started from the context given at construction rather than from the merchant's context.
 */
package com.dorneza.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ViewLinkClickListener implements DialogInterface.OnClickListener {
	private final DownloadItem order;
	private final Context context;
	final ProductPurchaser merchant;
	
	ViewLinkClickListener(ProductPurchaser merchant, DownloadItem order, Context context) {
		this.merchant = merchant;
		this.order = order;
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(order.url));
        context.startActivity(i);
	}
}
