/*
 * Builds an android.sax element tree for a downloadUrl document, with listeners that share this
 * parser's items list and currentItem. The start listener resets that state, child text listeners
 * fill currentItem, and the end listener appends it. init must run before getRootElement or
 * getResult.
 */
package com.dorneza.ui;

import android.sax.RootElement;

import java.util.LinkedList;

/**
 * SAX parser that extracts URLs that are used to get to the download server.
 */
public class DownloadUrlParser implements ChannelParser {

	private RootElement rootElement;

	private String rootName = "downloadUrl"; 
	
	LinkedList items;
	DownloadItem currentItem;

	
	@Override
	public void init() 
	{
		rootElement = new RootElement(rootName);
		items =  new LinkedList();
		
		rootElement.setStartElementListener(new DownloadStartListener(this));
		rootElement.setEndElementListener(new DownloadEndListener(this));
		
		rootElement.getChild("downloadUrl").
		setEndTextElementListener(new DownloadUrlTextListener(this));
		
		rootElement.getChild("urlType").
		setEndTextElementListener(new UrlTypeTextListener(this));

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
