/*
 * Stores an element's text as the content of the statement object created when the root element
 * opened.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class StatementContentListener implements EndTextElementListener 
{
	final StatementOfWillParser owner;
	StatementContentListener(StatementOfWillParser owner) 
	{
		this.owner = owner;
	}
	
	public void end(String body) 
	{
		this.owner.statement.content = body;
	}
}
