/*
 * Stores the text of an app's package element into the shared UpdateInfo as packageName.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class PackageTextListener implements EndTextElementListener {
	
	private final UpdateInfo info;
	
	final UpdateInfoParser owner;
	
	PackageTextListener (UpdateInfoParser owner, UpdateInfo info)
	{
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void end(String text) 
	{		
		
		info.packageName = new String(text);
	}

}
