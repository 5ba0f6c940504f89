/*
 * Copies the text of a category's bannerImg element into the parser's current channel, which
 * ChannelStartListener created when that category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set channel banner image url
 */
class ChannelBannerImgListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	ChannelBannerImgListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.channel.bannerImg = body;
	}

}
