package com.dorneza.ui;

import android.net.Uri;
import android.util.Log;

import com.belmenix.dorneza2.dataDownloader.DownloadManager;

/**
 * Media scanner callback that only logs the scanned path and the resulting uri under the tag
 * "Download service".
 */
public class MediaScanLogger
  implements android.media.MediaScannerConnection.OnScanCompletedListener
{

  final DownloadManager manager;

  public MediaScanLogger(DownloadManager downloadManager)
  {
    manager = downloadManager;
  }

  public void onScanCompleted(String path, Uri uri)
  {
    Log.i("Download service", "Scanned " + path + ":");
    // uri is null when the scan failed, and the text then ends in "null".
    Log.i("Download service", "-> uri=" + uri);
  }
}
