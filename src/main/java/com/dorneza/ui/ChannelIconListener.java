/*
 * Stores the icon text of a top-level category in the parser's current channel, created earlier by
 * ChannelStartListener.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set channel icon
 */
class ChannelIconListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelIconListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.channel.icon = body;
	}

}
