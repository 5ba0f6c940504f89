/*
 * Copies an element's text into the cancel button label of the statement the owning parser is
 * building.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

@SuppressWarnings("unused")
class StatementCancelListener implements EndTextElementListener 
{
	final StatementOfWillParser owner;
	StatementCancelListener(StatementOfWillParser owner) {
		this.owner = owner;
	}
	
	public void end(String body) 
	{
		this.owner.statement.cancelLabel = body;
	}
}
