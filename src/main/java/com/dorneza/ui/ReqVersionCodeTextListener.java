/*
 * Parses the reqForVersionCode element's text as an int into the shared UpdateInfo. Non-numeric
 * text throws NumberFormatException, which ends the whole parse.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class ReqVersionCodeTextListener implements EndTextElementListener {
	
	private final UpdateInfo info;

	final UpdateInfoParser owner;
	
	ReqVersionCodeTextListener (UpdateInfoParser owner, UpdateInfo info)
	{
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void end(String text) 
	{					
		info.reqForVersionCode = Integer.parseInt(text);
	}

}
