/*
 * On each opening root tag, empties the result list and creates the OrderResult that child tags
 * will fill.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class OrderStartListener implements StartElementListener
{
	final OrderResultParser owner;

	OrderStartListener(OrderResultParser owner)
	{
		this.owner = owner;
	}

	@Override
	public void start(Attributes attributes)
	{
		owner.items.clear();
		owner.currentItem = new OrderResult();
	}

}
