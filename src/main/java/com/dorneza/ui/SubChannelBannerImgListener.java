/*
 * Copies a subcategory's bannerImg text into the parser's current subChannel, which
 * SubChannelStartListener created when that nested category opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * set subcategory banner image url
 */
class SubChannelBannerImgListener implements EndTextElementListener 
{
	final ChannelListParser parser;

	SubChannelBannerImgListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}

	@Override
	public void end(String body) 
	{
		parser.subChannel.bannerImg = body;
	}

}
