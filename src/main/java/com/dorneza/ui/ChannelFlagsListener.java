/*
 * Stores the flags text of a top-level category in the parser's current channel, created earlier
 * by ChannelStartListener.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set channel flags
 */
class ChannelFlagsListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelFlagsListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.channel.flags = body;
	}

}
