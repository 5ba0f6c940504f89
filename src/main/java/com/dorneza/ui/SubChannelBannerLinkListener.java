/*
 * Copies a subcategory's bannerLink text into the parser's current subChannel, which
 * SubChannelStartListener created when that nested category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set subcategory banner url
 */
class SubChannelBannerLinkListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelBannerLinkListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.subChannel.bannerLink = body;
	}

}
