package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * We don't need this data, discard it
 */
class ChannelShowDateListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelShowDateListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	/**
	 * The text is dropped; nothing on the channel is set.
	 */
	@Override
	public void end(String showDate)
	{
	}

}
