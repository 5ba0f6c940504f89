/*
 * Stores a subcategory's title text in the parser's current subChannel, which
 * SubChannelStartListener created when that nested category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set subcategory title
 */
class SubChannelTitleListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelTitleListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.subChannel.title = body;
	}

}
