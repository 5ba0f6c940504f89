/*
 * On each category opening inside subcategories, sets a fresh ItemChannel as the parser's
 * subChannel, leaving the enclosing channel untouched, for the nested field listeners to fill.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.news.ItemChannel;

import org.xml.sax.Attributes;

/**
 * create new subcategory object
 */
class SubChannelStartListener implements StartElementListener
{
	final ChannelListParser parser;

	SubChannelStartListener(ChannelListParser parser)
	{
		this.parser = parser;
	}
	@Override
	public void start(Attributes attributes) 
	{		
		parser.subChannel = new ItemChannel();
	}

}
