/*
 * Builds an android.sax element tree for an orderResult document, with listeners that share this
 * parser's items list and currentItem. The start listener clears the list and creates a new
 * OrderResult. Child text listeners then fill status, message, errorMessage and downloadUrl, and
 * the end listener appends the result. init must be called before getRootElement or getResult,
 * which return null until then.
 */
package com.dorneza.ui;

import android.sax.RootElement;

import java.util.LinkedList;

public class OrderResultParser implements ChannelParser
{

	private RootElement rootElement;

	private String rootName = "orderResult"; 
	
	LinkedList items;
	OrderResult currentItem;

	
	@Override
	public void init() 
	{
		rootElement = new RootElement(rootName);
		items =  new LinkedList();
		
		rootElement.setStartElementListener(new OrderStartListener(this));
		rootElement.setEndElementListener(new OrderEndListener(this));
		
		rootElement.getChild("downloadUrl").
			setEndTextElementListener(new OrderDownloadUrlListener(this));
		
		rootElement.getChild("status").
			setEndTextElementListener(new OrderStatusListener(this));
		
		rootElement.getChild("message").
			setEndTextElementListener(new OrderMessageListener(this));
		
		rootElement.getChild("errorMessage").
			setEndTextElementListener(new OrderErrorListener(this));
		
	}

	@Override
	public Object getResult() 
	{
		return items;
	}

	@Override
	public RootElement getRootElement() 
	{
		return rootElement;
	}

	
}
