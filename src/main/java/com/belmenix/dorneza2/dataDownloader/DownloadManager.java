package com.belmenix.dorneza2.dataDownloader;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.belmenix.update.DataDownloader;
import com.dorneza.ui.MediaScanLogger;

/**
 * Downloads a product to its place on the memory card with the app's downloader (progress,
 * completion notification, opening the file), then has the media scanner add the file.
 */
public class DownloadManager extends DataDownloader {
	private DownloadManagerDataDownloader.DownloadSettings settings;

	public static void startDownload(Context context, DownloadManagerDataDownloader.DownloadSettings settings) {
		DownloadManager manager = new DownloadManager();
		manager.settings = settings;
		manager.configure(context, new DownloadSettings(settings.mUrl, settings.mMessageBoxTitle,
				settings.mMessageBoxMessage, settings.mFile, settings.mAddNotification, false));
		manager.execute();
	}

	@Override
	protected void onDownloadFinished(Void result) {
		super.onDownloadFinished(result);
		if (settings.mFile.exists())
			MediaScannerConnection.scanFile(getContext(this), new String[] { settings.mFile.getAbsolutePath() },
					settings.mMimeType == null ? null : new String[] { settings.mMimeType }, new MediaScanLogger(this));
	}
}
