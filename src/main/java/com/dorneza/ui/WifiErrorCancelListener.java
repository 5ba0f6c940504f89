/*
 * Dialog click handler that cancels the dialog on any button, whichever value of which it
 * receives.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.update.DataDownloader;

public class WifiErrorCancelListener implements DialogInterface.OnClickListener {
	
	final DataDownloader downloader;
	
	public WifiErrorCancelListener(DataDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{							
		dialog.cancel();					
	}

}
