package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * we don't need this info, discard it
 */
class SubChannelShowDateListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelShowDateListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	/**
	 * The text is dropped; the subcategory gets no date field.
	 */
	@Override
	public void end(String showDate)
	{
	}
}
