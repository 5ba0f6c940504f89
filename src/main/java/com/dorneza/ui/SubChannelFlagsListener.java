/*
 * Stores a subcategory's flags text in the parser's current subChannel, which
 * SubChannelStartListener created when that nested category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set subcategory flags
 */
class SubChannelFlagsListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelFlagsListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.subChannel.flags = body;
	}

}
