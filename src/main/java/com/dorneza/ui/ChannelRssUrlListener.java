/*
 * Writes the rssUrl text of a top-level category onto the parser's current channel when that
 * element closes.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set channel rss
 */
class ChannelRssUrlListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelRssUrlListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.channel.rssUrl = body;
	}

}
