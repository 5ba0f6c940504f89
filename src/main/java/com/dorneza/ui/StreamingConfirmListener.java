package com.dorneza.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

/**
 * Listener class for the "accept streaming" button inside confirmation 
 * dialog. Upon pressing it the product's RTSP URL is opened for viewing.
 *
 */
class StreamingConfirmListener implements DialogInterface.OnClickListener 
{
	final ShopPurchaser owner;
	
	private final ItemProduct product;
	
	StreamingConfirmListener(ShopPurchaser owner, ItemProduct item)
	{
		this.owner = owner;
		this.product = item;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent openVideo = new Intent();
		openVideo.setData(Uri.parse(product.rtspUrl));
		openVideo.setAction(Intent.ACTION_VIEW);
		owner.context.startActivity(openVideo);	
		
		dialog.cancel();
	}

}
