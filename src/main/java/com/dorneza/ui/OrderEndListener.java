/*
 * At the closing root tag, appends the filled current result to the parser's list.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

class OrderEndListener implements EndElementListener
{
	final OrderResultParser owner;

	OrderEndListener(OrderResultParser owner)
	{
		this.owner = owner;
	}

	@Override
	public void end()
	{
		owner.items.add(owner.currentItem);
	}

}
