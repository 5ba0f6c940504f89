/*
 * Parses the versionCode element's text as an int into the shared UpdateInfo. Non-numeric text
 * throws and ends the whole parse.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class VersionCodeTextListener implements EndTextElementListener {
	
	private final UpdateInfo info;

	final UpdateInfoParser owner;
	
	VersionCodeTextListener (UpdateInfoParser owner, UpdateInfo info)
	{
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void end(String text) 
	{		
		info.versionCode = Integer.parseInt(text);
	}

}
