/*
 * Stores the text of the errorMessage tag in the order parser's current result.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class OrderErrorListener implements EndTextElementListener
{
	final OrderResultParser owner;
	OrderErrorListener(OrderResultParser owner)
	{
		this.owner = owner;
	}

	@Override
	public void end(String body)
	{
		owner.currentItem.errorMessage = body;
	}

}
