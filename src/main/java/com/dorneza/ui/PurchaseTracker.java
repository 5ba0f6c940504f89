package com.dorneza.ui;

import android.content.Context;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

/**
 * Records the user's answer to a charge: what was offered and whether it was accepted.
 */
public class PurchaseTracker {
	private static final String TAG = "PurchaseTracker";

	public static void track(ItemProduct product, Context context, boolean accepted) {
		Logger.info(TAG, (accepted ? "accepted product " : "declined product ") + product.productId + " " + product.title);
	}

	public static void track(Subscription subscription, Context context, boolean accepted) {
		Logger.info(TAG, (accepted ? "accepted subscription " : "declined subscription ") + subscription.subscriptionId + " "
				+ subscription.name);
	}
}
