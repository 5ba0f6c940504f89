/*
 * Stores the text of an app's apkLink element into the shared UpdateInfo that is filled while the
 * update feed is parsed.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

class ApkLinkTextListener implements EndTextElementListener {
	
	private final UpdateInfo info;
	
	final UpdateInfoParser owner;
	
	ApkLinkTextListener (UpdateInfoParser owner, UpdateInfo info)
	{
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void end(String text) 
	{					
		info.apkLink = new String(text);
	}

}
