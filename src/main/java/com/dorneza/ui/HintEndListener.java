/*
 * On each closing hintItem element, appends the parser's current hint text to its item list.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

class HintEndListener implements EndElementListener 
{
	final HintParser parser;
	
	HintEndListener (HintParser parser)
	{
		this.parser=parser;
	}
	
	@Override
	public void end() 
	{
		parser.items.add(parser.currentHint);		
	}

}
