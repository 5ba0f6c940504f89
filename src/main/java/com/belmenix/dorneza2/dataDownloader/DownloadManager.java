package com.belmenix.dorneza2.dataDownloader;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.belmenix.dorneza2.dataDownloader.DownloadManagerDataDownloader.DownloadSettings;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.HttpClientFactory;
import com.dorneza.ui.Logger;
import com.dorneza.ui.MediaScanLogger;
import com.dorneza.ui.StreamUtils;

import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file in the background to its place on the memory card, then (on the main thread)
 * shows the completion notification, has the media scanner add the file and opens it.
 */
public class DownloadManager implements Runnable {
	private static final String TAG = "Download service";

	private final Context context;
	private final DownloadSettings settings;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean succeeded;

	DownloadManager(Context context, DownloadSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	public static void a(Context context, DownloadSettings settings) {
		new Thread(new DownloadManager(context, settings), TAG).start();
	}

	@Override
	public void run() {
		Logger.d(TAG, "Downloading " + settings.mUrl + " to " + settings.mFile);
		InputStream in = null;
		OutputStream out = null;
		try {
			settings.mFile.getParentFile().mkdirs();
			HttpResponse response = HttpClientFactory.getInstance().executeGet(settings.mUrl.toString());
			if (response.getStatusLine().getStatusCode() != 200)
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			in = response.getEntity().getContent();
			out = new FileOutputStream(settings.mFile);
			StreamUtils.copy(in, out, new byte[4096]);
			succeeded = true;
		} catch (IOException e) {
			Logger.error(TAG, "Download failed: " + settings.mUrl, e);
		} finally {
			StreamUtils.closeQuietly(in);
			StreamUtils.closeQuietly(out);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	private void finish() {
		if (!succeeded) {
			Toast.makeText(context, "Błąd pobierania", Toast.LENGTH_SHORT).show();
			return;
		}
		String path = settings.mFile.getAbsolutePath();
		String type = getMimeType();
		Intent open = new Intent(Intent.ACTION_VIEW);
		open.setDataAndType(Uri.fromFile(settings.mFile), type);

		if (settings.mAddNotification) {
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, 0);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher).setContentTitle("Pobieranie zakończone - " + settings.mFile.getName())
					.setContentText("Zapisano na karcie SD w katalogu " + settings.mFile.getParentFile().getName())
					.setContentIntent(pendingIntent).setAutoCancel(true).build());
		}
		MediaScannerConnection.scanFile(context, new String[] { path }, settings.mMimeType == null ? null : new String[] { settings.mMimeType },
				new MediaScanLogger(this));
		context.startActivity(open);
	}

	private String getMimeType() {
		if (settings.mMimeType != null)
			return settings.mMimeType;
		String name = settings.mFile.getName();
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		if (extension.equals("mp3") || extension.equals("wav"))
			return "audio/*";
		if (extension.equals("gif") || extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png"))
			return "image/*";
		if (extension.equals("mpg") || extension.equals("mpeg") || extension.equals("3gp") || extension.equals("mp4"))
			return "video/*";
		if (extension.equals("apk"))
			return "application/vnd.android.package-archive";
		return "*/*";
	}
}
