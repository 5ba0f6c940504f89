/*
 * Builds a handler tree for a statementOfWillTemplate document: the root start creates a new
 * StatementOfWill, and the content, cancelButton and confirmButton children fill its text and
 * labels. getResult returns that object, which is null before any root has opened. init must run
 * before getRootElement returns a tree.
 */
package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;

public class StatementOfWillParser implements ChannelParser 
{
	StatementOfWill statement;
	
	private RootElement rootElement; 
	
	@Override
	public Object getResult() 
	{
		return getStatement();
	}

	@Override
	public void init() 
	{
		rootElement = new RootElement("statementOfWillTemplate");
		rootElement.setStartElementListener(new StatementStartListener(this));
		
		Element statementContent = rootElement.getChild("content");
		statementContent.setEndTextElementListener(new StatementContentListener(this));
		
		
		Element cancelLabel = rootElement.getChild("cancelButton");
		cancelLabel.setEndTextElementListener(new StatementCancelListener(this));
		
		Element confirmLabel = rootElement.getChild("confirmButton");
		confirmLabel.setEndTextElementListener(new StatementConfirmListener(this));
	}
	
	public StatementOfWill getStatement() {
		return statement;
	}

	@Override
	public RootElement getRootElement() {
		return rootElement;
	}

}
