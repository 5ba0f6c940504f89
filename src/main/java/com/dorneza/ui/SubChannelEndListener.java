/*
 * When a nested category closes, appends the finished subChannel to the current channel's
 * subcategoriesList, which SubcategoriesStartListener created.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

/**
 * add subcategory to list
 */
class SubChannelEndListener implements EndElementListener 
{
	final ChannelListParser parser;
	
	SubChannelEndListener(ChannelListParser parser) 
	{ 
		this.parser = parser;
	}
	
	@Override
	public void end() 
	{
		parser.channel.subcategoriesList.add(parser.subChannel);
	}

}
