/*
 * Copies the text of a category's bannerLink element into the parser's current channel, which
 * ChannelStartListener created when that category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set channel banner url
 */
class ChannelBannerLinkListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelBannerLinkListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.channel.bannerLink = body;
	}

}
