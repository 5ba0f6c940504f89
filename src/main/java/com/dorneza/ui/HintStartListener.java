/*
 * Clears the parser's item list when the root element opens, so each parse starts from an empty
 * result.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class HintStartListener implements StartElementListener 
{
	final HintParser parser;
	
	HintStartListener (HintParser parser)
	{
		this.parser=parser;
	}
	
	@Override
	public void start(Attributes attributes) 
	{					
		parser.items.clear();
	}

}
