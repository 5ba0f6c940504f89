/*
 * On each opening category tag, replaces the parser's current channel with a fresh ItemChannel, so
 * the field listeners that follow fill a new object and earlier channels are left untouched.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.news.ItemChannel;

import org.xml.sax.Attributes;

/**
 * Create new channel object
 */
class ChannelStartListener implements StartElementListener
{
	final ChannelListParser parser;

	ChannelStartListener(ChannelListParser parser)
	{
		this.parser = parser;
	}
	@Override
	public void start(Attributes attributes) 
	{
		parser.channel = new ItemChannel();
	}    

}
