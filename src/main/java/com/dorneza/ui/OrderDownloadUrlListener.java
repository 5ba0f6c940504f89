/*
 * Stores the text of the downloadUrl tag in the order parser's current result.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class OrderDownloadUrlListener implements EndTextElementListener
{
	final OrderResultParser owner;

	OrderDownloadUrlListener(OrderResultParser owner)
	{
		this.owner = owner;
	}

	@Override
	public void end(String body)
	{
		owner.currentItem.downloadUrl = body;
	}

}
