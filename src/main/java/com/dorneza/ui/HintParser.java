/*
 * Builds an android.sax handler tree for a hintResponse document and collects the text of each
 * hintItem/hint into a list. The three listeners share state through currentHint and items, so
 * init must run before getRootElement or getResult.
 */
package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;

import java.util.LinkedList;

public class HintParser implements ChannelParser 
{
	private String rootElementName = "hintResponse";
	private String itemElementName = "hintItem";
	
	private RootElement root;
	
	String currentHint;
	LinkedList items;

	@Override
	public void init() 
	{
		root = new RootElement(rootElementName);
		items = new LinkedList();
		
		Element item = root.getChild(itemElementName);
		
		// The start listener clears items, so reusing the same root for another document drops
		// earlier results.
		root.setStartElementListener(new HintStartListener(this));
		item.setEndElementListener(new HintEndListener(this));
		item.getChild("hint").setEndTextElementListener(new HintTextListener(this));
	}
	
	@Override
	public Object getResult() 
	{				
		return items;
	}

	@Override
	public RootElement getRootElement() 
	{
		return root;
	}

}
