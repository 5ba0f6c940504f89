/*
 * Writes the title text of a top-level category onto the parser's current channel when that
 * element closes.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set channel title
 */
class ChannelTitleListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelTitleListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.channel.title = body;
	}

}
