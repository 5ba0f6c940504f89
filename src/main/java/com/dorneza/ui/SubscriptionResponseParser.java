/*
 * Builds a handler tree for a subscriptionResponse document: opening the root creates a new
 * response, and the code and description children fill its status and text. getResult returns that
 * response, which stays null until a root element has opened.
 */
package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;

public class SubscriptionResponseParser implements ChannelParser 
{
	SubscriptionResponse response;
	private RootElement rootElement;
	
	@Override
	public Object getResult() {
		return this.response;
	}
	
	@Override
	public RootElement getRootElement() {
		return rootElement;
	}
	

	@Override
	public void init() {
		this.rootElement = new RootElement("subscriptionResponse");
		this.rootElement.setStartElementListener(new ResponseStartListener(this));
		Element codeElement = this.rootElement.getChild("code");
		codeElement.setEndTextElementListener(new ResponseCodeListener(this));
		Element descriptionElement = this.rootElement.getChild("description");
		descriptionElement.setEndTextElementListener(new ResponseDescriptionListener(this));
	}

}
