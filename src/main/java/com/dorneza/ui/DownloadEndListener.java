package com.dorneza.ui;

import android.sax.EndElementListener;

/**
 * Listener class for tag end event. Dispatch it to the general collection of 
 *	parsed XML tags.
 *
 */
class DownloadEndListener implements EndElementListener 
{
	final DownloadUrlParser owner;
	
	DownloadEndListener(DownloadUrlParser owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void end() 
	{
		owner.items.add(owner.currentItem);
	}

}
