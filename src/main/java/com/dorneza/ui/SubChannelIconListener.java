/*
 * Stores a subcategory's icon text in the parser's current subChannel, which
 * SubChannelStartListener created when that nested category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set subcategory icon
 */
class SubChannelIconListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelIconListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.subChannel.icon = body;
	}

}
