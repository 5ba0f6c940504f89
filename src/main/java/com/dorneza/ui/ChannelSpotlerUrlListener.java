/*
 * Writes the spotlerUrl text of a top-level category onto the parser's current channel when that
 * element closes.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set channel spotlerUrl
 */
class ChannelSpotlerUrlListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelSpotlerUrlListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.channel.spotlerUrl = body;
	}

}
