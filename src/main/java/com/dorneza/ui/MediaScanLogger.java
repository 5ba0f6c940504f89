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
    Log.i("Download service", (new StringBuilder("Scanned ")).append(path).append(":").toString());
    // uri is null when the scan failed, and the StringBuilder then appends "null".
    Log.i("Download service", (new StringBuilder("-> uri=")).append(uri).toString());
  }
}
