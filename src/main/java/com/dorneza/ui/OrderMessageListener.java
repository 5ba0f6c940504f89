/*
 * Stores the text of the message tag in the order parser's current result.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class OrderMessageListener implements EndTextElementListener
{
	final OrderResultParser owner;
	OrderMessageListener(OrderResultParser owner)
	{
		this.owner = owner;
	}

	@Override
	public void end(String body)
	{
		owner.currentItem.message = body;
	}

}
