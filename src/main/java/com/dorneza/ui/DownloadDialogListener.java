/*
 * Button handler that dismisses the clicked dialog through DialogUtils, holding the
 * DownloadManagerDataDownloader it was built with in a field.
 */
package com.dorneza.ui;

import android.content.DialogInterface;

import com.belmenix.dorneza2.dataDownloader.DownloadManagerDataDownloader;

public class DownloadDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  final DownloadManagerDataDownloader downloader;

  public DownloadDialogListener(DownloadManagerDataDownloader downloader)
  {
    this.downloader = downloader;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    DialogUtils.dismiss(dialog);
  }
}
