/*
 * Stores a subcategory's rssUrl text in the parser's current subChannel, which
 * SubChannelStartListener created when that nested category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set subcategory rss
 */
class SubChannelRssUrlListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelRssUrlListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.subChannel.rssUrl = body;
	}

}
