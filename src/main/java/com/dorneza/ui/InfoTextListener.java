/*
 * Stores the text of an app's info element into the shared UpdateInfo as infoText.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class InfoTextListener implements EndTextElementListener 
{
	
	private final UpdateInfo info;
	
	final UpdateInfoParser owner;
	
	InfoTextListener (UpdateInfoParser owner, UpdateInfo info)
	{
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void end(String text) 
	{				
		info.infoText = new String(text);
	}

}
