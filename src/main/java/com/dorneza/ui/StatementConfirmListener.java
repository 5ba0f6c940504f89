/*
 * Copies an element's text into the confirm button label of the statement the owning parser is
 * currently building.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class StatementConfirmListener implements EndTextElementListener 
{
	final StatementOfWillParser owner;
	StatementConfirmListener(StatementOfWillParser owner) 
	{
		this.owner = owner;
	}
	
	public void end(String body) 
	{
		this.owner.statement.confirmLabel = body;
	}
}
