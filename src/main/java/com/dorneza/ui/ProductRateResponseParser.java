/*
 * Builds a handler tree for a productRateResponse document whose success child sets a boolean
 * flag, which is false until set; getResult returns it boxed as a Boolean. getRootElement returns
 * null until init runs.
 */
package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;

public class ProductRateResponseParser implements ChannelParser 
{
	boolean success;
	private RootElement rootElement;
	
	@Override
	public Object getResult() 
	{
		return getSuccess();
	}

	@Override
	public void init() 
	{
		rootElement = new RootElement("productRateResponse");
		
		Element successElement = rootElement.getChild("success");
		
		successElement.setEndTextElementListener(new ProductRateSuccessListener(this));
		
	}

	public Boolean getSuccess() {
		return success;
	}

	@Override
	public RootElement getRootElement() {
		return rootElement;
	}

}
