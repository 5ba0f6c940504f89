package com.belmenix.dorneza2.dataDownloader;

import android.app.AlertDialog;
import android.content.Context;

import com.dorneza.ui.DownloadDialogListener;

import java.io.File;
import java.io.Serializable;
import java.net.URL;

/**
 * Tells the user that a product's download has begun; DownloadManager does the download.
 */
public class DownloadManagerDataDownloader {

	public void showDownloadDialog(Context context, DownloadSettings settings) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(settings.mMessageBoxTitle);
		builder.setMessage(settings.mMessageBoxMessage);
		builder.setPositiveButton("OK", new DownloadDialogListener(this));
		builder.create().show();
	}

	/**
	 * What to download and where: mMimeType, when given, is the type the media scanner records;
	 * mAddNotification shows a notification when the download ends.
	 */
	public static class DownloadSettings implements Serializable {
		private static final long serialVersionUID = 1L;
		public URL mUrl;
		public String mMessageBoxTitle;
		public String mMessageBoxMessage;
		public File mFile;
		public String mMimeType;
		public boolean mAddNotification;

		public DownloadSettings(URL aUrl, String messageBoxTitle, String messageBoxMessage, File aFile, String mimeType,
				boolean addNotification) {
			mUrl = aUrl;
			mMessageBoxTitle = messageBoxTitle;
			mMessageBoxMessage = messageBoxMessage;
			mFile = aFile;
			mMimeType = mimeType;
			mAddNotification = addNotification;
		}
	}
}
