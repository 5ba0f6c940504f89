/*
 * When a category's subcategories element opens, gives the current channel a new empty list,
 * replacing any earlier one; SubChannelEndListener then appends each nested category to it.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import java.util.LinkedList;

import org.xml.sax.Attributes;

/**
 * create new subcategory list object
 */
class SubcategoriesStartListener implements StartElementListener
{
	final ChannelListParser parser;

	SubcategoriesStartListener(ChannelListParser parser)
	{
		this.parser = parser;
	}
	@Override
	public void start(Attributes attributes)
	{
		parser.channel.subcategoriesList = new LinkedList<>();
	}

}
