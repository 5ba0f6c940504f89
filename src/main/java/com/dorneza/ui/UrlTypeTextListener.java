package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * Listener class for tag content event. Parses tag that specifies kind a 
 * download that is allowed for this URL.
 *
 */
class UrlTypeTextListener implements EndTextElementListener 
{
	final DownloadUrlParser owner;
	
	UrlTypeTextListener(DownloadUrlParser owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void end(String body) 
	{
		if(body.equals("download"))
			owner.currentItem.type = DownloadItem.TYPE_DOWNLOAD;
		else
			if(body.equals("buy"))
				owner.currentItem.type = DownloadItem.TYPE_MOBILEPAY;
			else
				if(body.equals("streaming"))
					owner.currentItem.type = DownloadItem.TYPE_STREAMING;
				else
					if(body.equals("rbt"))  	  // ringback tone
						owner.currentItem.type = DownloadItem.TYPE_RBT;
					else 
						if(body.equals("link"))
							owner.currentItem.type = DownloadItem.TYPE_SIMPLELINK;
	}

}
