/*
 * Downloads one file over HTTP on a background thread while a horizontal progress dialog is shown.
 * It then opens the saved file in a viewer chosen by its extension, and can also post a completion
 * notification. Callers must call configure before execute, since every step reads the stored
 * context and DownloadSettings. The background step publishes -1 to build the dialog on the UI
 * thread and then percentages while copying. onDownloadFinished reads the shared succeeded flag
 * and publishes 100 or -10. checkConnection is a separate gate that shows SD card or connection
 * dialogs and reports whether a download may start.
 */
package com.belmenix.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.belmenix.dorneza2.common.PhoneSettings;
import com.belmenix.dorneza2.common.PhoneSettings.ConnType;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.ConnectionErrorOkListener;
import com.dorneza.ui.HttpClientFactory;
import com.dorneza.ui.Logger;
import com.dorneza.ui.SdCardErrorOkListener;
import com.dorneza.ui.StreamUtils;
import com.dorneza.ui.WifiErrorCancelListener;
import com.dorneza.ui.WifiErrorOkListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class DataDownloader extends AsyncTask<Integer, Integer, Void> {

	/**
	 * Built by updateProgress when the -1 signal arrives; the other progress branches rely on that
	 * having happened first.
	 */
	ProgressDialog progressDialog;
	private Context context;
	private DownloadSettings settings;
	/**
	 * Written by downloadFile on the background thread and read in onDownloadFinished to pick the
	 * final signal; it stays false unless the copy, the path lookup and the final close all
	 * succeed.
	 */
	boolean succeeded = false;

	@Override
	protected Void doInBackground(Integer... params) {
		return downloadInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onDownloadFinished(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	public static Context getContext(DataDownloader downloader) {
		return downloader.context;
	}

	public Intent createOpenIntent(String path, File file) {
		String fileNameLower = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.US);

		Intent newIntent = new Intent();
		newIntent.setAction(android.content.Intent.ACTION_VIEW);

		if (fileNameLower.equals("mp3") || fileNameLower.equals("wav")) {
			newIntent.setDataAndType(Uri.fromFile(file), "audio/*");
		}

		else if (fileNameLower.equals("gif") || fileNameLower.equals("jpg")
				|| fileNameLower.equals("jpeg") || fileNameLower.equals("png")) {
			newIntent.setDataAndType(Uri.fromFile(file), "image/*");
		}

		else if (fileNameLower.equals("mpg") || fileNameLower.equals("mpeg")
				|| fileNameLower.equals("3gp") || fileNameLower.equals("mp4")) {
			newIntent.setDataAndType(Uri.fromFile(file), "video/*");
		}
		// This is a plain if rather than else-if, but it can only match when no media branch did,
		// so the result is the same.
		if (fileNameLower.equals("apk")) {
			newIntent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
		}

		return newIntent;
	}

	/**
	 * Builds a non-cancelable dialog. TYPE_NONE gets only an OK button, TYPE_WIFI also gets a
	 * cancel button, and any other type falls through to a dialog with no message or buttons. Each
	 * listener receives this downloader.
	 */
	private AlertDialog createConnectionErrorDialog(
			PhoneSettings.ConnType connType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String mess;
		builder.setCancelable(false);
		switch (connType) {
		case TYPE_NONE:
			mess = "Błąd połączenia. Aby korzystać z usługi musisz być połączony za pomocą połączenia pakietowego.";
			builder.setMessage(mess);
			builder.setPositiveButton("OK", new ConnectionErrorOkListener(this));
			break;
		case TYPE_WIFI:
			mess = "Błąd połączenia. Aby korzystać z usługi musisz być połączony za pomocą połączenia pakietowego. Wyłącz WIFI i spróbuj ponownie.";
			builder.setMessage(mess);
			builder.setPositiveButton("OK", new WifiErrorOkListener(this));
			builder.setNegativeButton("Anuluj", new WifiErrorCancelListener(
					this));
			break;
		}
		AlertDialog dialog = builder.create();
		return dialog;
	}

	/**
	 * A non-cancelable dialog whose only button passes this downloader to SdCardErrorOkListener.
	 */
	private AlertDialog createNoSdCardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String mess;
		builder.setCancelable(false);
		mess = "Nie wykryto karty pamięci. Aby pobierać utwory, musisz mieć zamontowaną kartę pamięci w telefonie.";
		builder.setMessage(mess);
		builder.setPositiveButton("OK", new SdCardErrorOkListener(this));
		AlertDialog dialog = builder.create();
		return dialog;
	}

	/**
	 * Tapping the notification opens the file with the same intent that createOpenIntent builds
	 * for the viewer; the content text appends the name of settings.mFile.
	 */
	private void showCompletionNotification(String path, Context context,
			File file) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(ns);

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = " ";
		long when = System.currentTimeMillis();

		CharSequence contentTitle = "Pobieranie zakończone - " + file.getName();
		CharSequence contentText = "Zapisano na karcie SD w katalogu "
				+ settings.mFile.getName();
		Intent notificationIntent = createOpenIntent(path, file);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		Notification notification = new NotificationCompat.Builder(context).setSmallIcon(icon).setTicker(tickerText)
				.setWhen(when).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();

		// The id is the posting time plus one, truncated to int, so downloads posted at different
		// milliseconds get separate notifications instead of replacing each other.
		int HELLO_ID = (int) (when + 1);

		notificationManager.notify(HELLO_ID, notification);
	}

	public void configure(Context context, DownloadSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	/**
	 * Copies the response body to file in 1 KB chunks, publishing percent progress, then opens the
	 * result; every early return leaves succeeded false.
	 */
	private void downloadFile(URL url, File file, Context context) {
		Logger.d("Downloader", "Downloading data: " + url.toString());

		FileOutputStream zipFileOS = null;

		try {
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}

			// createNewFile returns false if the file already exists; the FileOutputStream then
			// truncates it anyway.
			file.createNewFile();
			zipFileOS = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			succeeded = false;
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] buffer = new byte[1024];
		InputStream inputStream = null;

		try {
			int bytesRead = 0;
			long contentLength = 0;

			HttpResponse response;
			response = HttpClientFactory.getInstance().executeGet(url.toString());
			contentLength = response.getEntity().getContentLength();

			inputStream = new BufferedInputStream(response
					.getEntity().getContent());
			// The status is checked after the stream is opened, so a non-200 reply goes to the
			// catch below, which closes both streams.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new IOException(response.getStatusLine().toString());
			long totalReaded = 0;
			do {
				bytesRead = inputStream.read(buffer);
				if (bytesRead == -1)
					break;

				totalReaded += bytesRead;
				// Percent of the declared length received so far; for example, 51200 of 102400
				// bytes gives 50.
				publishProgress((int) (totalReaded * 100 / contentLength));
				zipFileOS.write(buffer, 0, bytesRead);
			} while (true);
			zipFileOS.flush();
			zipFileOS.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			StreamUtils.closeQuietly(zipFileOS);
			StreamUtils.closeQuietly(inputStream);
			succeeded = false;
			return;
		}
		String path;
		try {
			path = file.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
			succeeded = false;
			return;
		}
		// The viewer is started from this background thread after the optional notification; if no
		// app matches the intent, the ActivityNotFoundException is only logged.
		Intent newIntent = createOpenIntent(path, file);

		if (settings.mAddNotification == true)
			showCompletionNotification(path, context, file);
		try {
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		try {
			zipFileOS.close();
		} catch (IOException e) {
			e.printStackTrace();
			succeeded = false;
			return;
		}
		succeeded = true;
	}

	/**
	 * Returns true when the download may proceed. The SD card is checked first: with no mounted
	 * card, the dialog shows and false is returned whatever connMode is. TYPE_NVM or an exact
	 * match passes. A mismatch when TYPE_MOBILE is required shows the dialog for the actual type
	 * and returns false. Any other mismatch passes.
	 */
	public boolean checkConnection(Context context, ConnType connMode) {
		ConnType connectionType = PhoneSettings.getInstance().getConnectionType(context);
		if (!PhoneSettings.getInstance().isSdCardMounted()) {
			AlertDialog dialog = createNoSdCardDialog();
			dialog.show();
		} else if (connMode == ConnType.TYPE_NVM) {
			return true;
		} else if (connMode == connectionType) {
			return true;
		} else if (connMode != connectionType
				&& connMode == ConnType.TYPE_MOBILE) {
			AlertDialog dialog = createConnectionErrorDialog(connectionType);
			dialog.show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Publishes -1 first so the UI thread creates the dialog before any percentage arrives; the
	 * task parameters are ignored.
	 */
	protected Void downloadInBackground(Integer... integers) {
		publishProgress(-1);
		downloadFile(settings.mUrl, settings.mFile, context);
		return null;
	}

	/**
	 * Runs on the UI thread. -1 builds and shows the dialog at 1, and positive values set it. 100
	 * sets it and then dismisses it, and -10 dismisses it and shows a connection error toast. Zero
	 * and other negatives do nothing.
	 */
	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		if (progress[0] > 0) {
			progressDialog.setProgress(progress[0]);
		}
		if (progress[0] == -1) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("Pobieranie");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(settings.mMessageBoxMessage);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.setProgress(1);
		} else if (progress[0] == 100) {
			progressDialog.cancel();
		} else if (progress[0] == -10) {
			progressDialog.cancel();
			Toast.makeText(context, "Błąd połączenia", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Cancels the dialog directly, then requests one more update, 100 or -10, based on succeeded;
	 * -10 adds the error toast. When forceAppReinstal is set, the context is cast to Activity and
	 * finished, so it must be an Activity in that case.
	 */
	protected void onDownloadFinished(Void result) {
		progressDialog.cancel();
		if (!succeeded)
			publishProgress(-10);
		else
			publishProgress(100);
		if (settings.forceAppReinstal)
			((Activity) context).finish();
	}

	/**
	 * Holds everything one download needs; being Serializable, it can be put into an Intent extra
	 * or a Bundle.
	 */
	public static class DownloadSettings implements Serializable {
		private static final long serialVersionUID = 9218091013419636759L;
		public URL mUrl;
		public String mMessageBoxTitle;
		public String mMessageBoxMessage;
		public boolean mAddNotification;
		/**
		 * When true, onDownloadFinished finishes the hosting Activity.
		 */
		public boolean forceAppReinstal=false;
		/**
		 * The destination file; missing parent directories are created before writing.
		 */
		public File mFile;

		public DownloadSettings(URL aUrl, String messageBoxTitle,
				String messageBoxMessage, File aFile, boolean addNotification,boolean forceReinstall) {
			mUrl = aUrl;
			mMessageBoxTitle = messageBoxTitle;
			mMessageBoxMessage = messageBoxMessage;
			mAddNotification = addNotification;
			forceAppReinstal=forceReinstall;
			mFile = aFile;
		}

	}
}
