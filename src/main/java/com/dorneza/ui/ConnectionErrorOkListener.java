/*
 * Dialog click handler that cancels the dialog on any button, whichever value of which it
 * receives.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.update.DataDownloader;

public class ConnectionErrorOkListener implements DialogInterface.OnClickListener {
	
	final DataDownloader downloader;
	
	public ConnectionErrorOkListener(DataDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{							
		dialog.cancel();					
	}

}
