/*
 * On each opening root tag, drops earlier parsed items and starts a fresh DownloadItem for the
 * text listeners to fill.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Listener class for tag start event.
 *
 */
class DownloadStartListener implements StartElementListener 
{
	final DownloadUrlParser owner;
	
	DownloadStartListener(DownloadUrlParser owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void start(Attributes attributes) 
	{
		owner.items.clear();
		owner.currentItem = new DownloadItem();
	}

}
