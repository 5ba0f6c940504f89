/*
 * Acts on the user's confirmation of an order dialog by first recording the acceptance with
 * PurchaseTracker and then branching on the order type. Types 0 and 3 send a server request whose
 * id is stored in ProductPurchaser.downloadRequestId, so that ProductPurchaser.onResponse can
 * recognise the reply and handle the download result. Type 1 downloads the file at the order URL
 * straight to external storage, and type 2 opens the URL in a viewing activity. Any other type
 * only records the acceptance.
 */
package com.dorneza.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belmenix.dorneza2.dataDownloader.DownloadManager;
import com.belmenix.dorneza2.dataDownloader.DownloadManagerDataDownloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

class ConfirmOrderListener implements DialogInterface.OnClickListener {
	private final DownloadItem order;
	final ProductPurchaser merchant;
	
	ConfirmOrderListener(ProductPurchaser merchant, DownloadItem order) {
		this.merchant = merchant;
		this.order = order;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Tracking comes before the branches, so every confirmation is recorded, even one whose
        // type matches no branch.
        PurchaseTracker.track(merchant.product, merchant.context, true);
		if (order.type == 0) {
			// The parser and request id are stored on the merchant because onResponse compares
			// each incoming request id with downloadRequestId.
			merchant.downloadCallback = new OrderResultParser();
			merchant.downloadRequestId = RequestManager.getInstance().request(merchant, order.url, merchant.downloadCallback);
			merchant.progressDialog.show();
		} else if (order.type == 3) {
			merchant.downloadCallback = new OrderResultParser();
			merchant.downloadRequestId = RequestManager.getInstance().request(merchant, order.url, merchant.downloadCallback);
			merchant.progressDialog.show();
		} else if (order.type == 1) {
			try {
				String orderUrl = order.url;
				Logger.d("@ Merchant", "Download url is " + orderUrl);

				// The name is taken from the last slash onward, so a URL ending in /dir/app.apk is
				// saved as app.apk inside the download directory; the slash that substring keeps
				// separates it from the directory.
				File downloadLocation = new File(Environment.getExternalStorageDirectory() + "/" + NetworkUtils.DOWNLOAD_DIR + orderUrl.substring(orderUrl.lastIndexOf("/"), orderUrl.length()));

				DownloadManagerDataDownloader.DownloadSettings ds = new DownloadManagerDataDownloader.DownloadSettings(new URL(orderUrl), "Dorneza - pobieranie", "Dorneza - " + downloadLocation.getName(), downloadLocation, null, true);

				DownloadManagerDataDownloader ddd = new DownloadManagerDataDownloader();

				ddd.showDownloadDialog(merchant.context, ds);

				DownloadManager.startDownload(merchant.context, ds);

				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		} else if (order.type == 2) {
			Intent i = new Intent();

			i.setData(Uri.parse(order.url));
			i.setAction(Intent.ACTION_VIEW);

			merchant.context.startActivity(i);
		}
	}
}
