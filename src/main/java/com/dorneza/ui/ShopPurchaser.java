package com.dorneza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.belmenix.dorneza2.ActivityLicence;
import com.belmenix.dorneza2.common.PhoneSettings;
import com.belmenix.dorneza2.common.PhoneSettings.ConnType;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

/**
 * Main purchase flow class. Depending on the product type, network 
 * availability, APN setting and connection type it starts the purchase,
 * asks for confirmation, opens the licence activity or raises an error 
 * dialog. During instantiation Context param have to be set so dialogs 
 * can be raised.
 *
 */
public class ShopPurchaser extends ProductPurchaser {

	private static String TAG = "ShopMerchant";

	public ShopPurchaser(Context context) 
	{
		super(context);
	}

	public ShopPurchaser(Activity activity) 
	{
		super(activity);
	}

	/**
	 * Method for starting product purchase.
	 * @param item whose purchase will begin.
	 * @param context used to check the connection and raise dialogs.
	 */
	public void startPurchase(ItemProduct item, Context context) 
	{
		ConnType connectionStatus = PhoneSettings.getInstance().getConnectionType(context);
		
		if (item.type.equalsIgnoreCase("link")) {
			// link products are purchased directly
			
			startPurchase(item, item.productId, item.price);
		} else {
		// test if network is available at all
		if(!NetworkUtils.isNetworkAvailable(context))
		{
			/* No network: raising network error dialog. */
			
			Dialog plusNetworkErrorDialog = 
				DialogFactory.createPlusOnlyDialog(context);
			
			plusNetworkErrorDialog.show();
		}
		// If we have mobile network, test if APN is set
		else 
			if(NetworkUtils.isApnConfigured(context) && 
				connectionStatus == ConnType.TYPE_MOBILE)
			{
				/* APN is set: confirm or purchase directly. */
				if(item.isPorn())
				{
					// confirm streaming
					confirmStreaming(item);
				}
				else
				{
					// start purchase
					startPurchase(item, item.productId, item.price);
				}
			}
			else
				if(connectionStatus == ConnType.TYPE_WIFI ||  // test for Wifi
				   connectionStatus == ConnType.TYPE_NONE) 
				{
					if(item.isPorn() || item.isStreaming()) 
					{
						/* Wifi or no connection: raising connection error dialog. */
						Dialog stub = 
							DialogFactory.createConnectionErrorDialog(
								connectionStatus, this.context, false);
						stub.show();
					}
					else
					{
						/* Wifi or no connection: opening the licence activity. */
						ActivityLicence.launchLicence(this.context, item);
					}
				}
				else
					if(!NetworkUtils.isApnConfigured(context))
					{
						/* APN is not set: raising APN dialog. */
						Dialog customApnDialog = 
							DialogFactory.createApnDialog(context, false);			
						customApnDialog.show();
					}
		}
	}

	/**
	 * Raising confirmation dialog for a streaming product.
	 * 
	 * @param item whose stream we are going to access.
	 */
	private void confirmStreaming(ItemProduct item)
	{
		AlertDialog.Builder builder = 
			new AlertDialog.Builder(this.context);

		builder.setMessage("Opłata wynosi " + item.price + ". Zostaniesz przekierowany do filmu. Czy checsz kontunuować?");

		builder.setPositiveButton("Tak", new StreamingConfirmListener(this, item));
		builder.setNegativeButton("Nie", new PurchaseCancelListener(this));

		builder.create().show();
	}
}
