/*
 * Stores a subcategory's spotlerUrl text in the parser's current subChannel, which
 * SubChannelStartListener created when that nested category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set subcategory spotlerUrl
 */
class SubChannelSpotlerUrlListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelSpotlerUrlListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.subChannel.spotlerUrl = body;
	}

}
