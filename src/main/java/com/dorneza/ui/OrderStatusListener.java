/*
 * Parses the status tag as a decimal int; non-numeric text makes the parse throw
 * NumberFormatException.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class OrderStatusListener implements EndTextElementListener
{
	final OrderResultParser owner;
	OrderStatusListener(OrderResultParser owner)
	{
		this.owner = owner;
	}

	@Override
	public void end(String body)
	{
		owner.currentItem.status = Integer.parseInt(body);
	}

}
