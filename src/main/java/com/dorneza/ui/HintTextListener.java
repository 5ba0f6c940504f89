/*
 * Stores the text of each hint element as the parser's current hint, replacing the previous one.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class HintTextListener implements EndTextElementListener 
{
	final HintParser parser;
	
	HintTextListener (HintParser parser)
	{
		this.parser=parser;
	}
	
	@Override
	public void end(String text) 
	{
		parser.currentHint = text;		
	}

}
