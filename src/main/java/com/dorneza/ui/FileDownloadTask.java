/*
 * Downloads one URL in the background into a file under the external storage "plus" directory,
 * showing a progress dialog while it runs. When the file is written, it can post a notification
 * and then launches a viewer chosen by the file's extension. Call configure before execute,
 * because runDownload reads url, fileName, context and userAgent from the fields. downloadFile
 * records the outcome in success. finishDownload reads it on the UI thread to choose the progress
 * code and the BuyProviderEvent status sent to each registered listener.
 */
package com.dorneza.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.belmenix.dorneza2.smsauth.BuyProviderEvent;
import com.belmenix.promenadaplusa.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;

public class FileDownloadTask extends AsyncTask<Object, Object, Object> {
	private String url;
	private String userAgent;
	private String fileName;
	private Context context;
	/**
	 * Created by updateProgress on code 0 and dismissed on code 1 or -1, or by finishDownload.
	 */
	ProgressDialog progressDialog;
	private boolean showNotification;
	/**
	 * Stays false unless downloadFile reaches its last line; each early return sets it false.
	 */
	boolean success = false;
	
	/**
	 * Static, so the list is shared by every task instance; clearListeners on any task empties it
	 * for all of them.
	 */
	private static ArrayList<BuyProviderListener> listeners = new ArrayList<BuyProviderListener>();
	
	private void notifyListeners(BuyProviderEvent e) {
		for (BuyProviderListener listener : listeners) {
			listener.onProviderEvent(e);
		}
	}	
	
	/**
	 * Adds new listener. It will be notified when a download 
	 * finishes, successfully or not.
	 * 
	 * @param	listener	New listener to be added.
	 */	
	public void addListener(BuyProviderListener listener){
		listeners.add(listener);
	}
	
	public void clearListeners(){
		listeners.clear();
	}	
	
	private Intent createOpenIntent(String fileName,File theFile) {
		Intent theIntent=null;

		String extension=fileName.substring(fileName.lastIndexOf(".")+1).toLowerCase(Locale.US);
		theIntent=new Intent();
		theIntent.setAction(android.content.Intent.ACTION_VIEW);
		if(extension.equals("mp3")){
			theIntent.setDataAndType(Uri.fromFile(theFile), "audio/*");
		}else if(extension.equals("wav")){
			theIntent.setDataAndType(Uri.fromFile(theFile), "audio/*");
		}else if(extension.equals("gif")){
			theIntent.setDataAndType(Uri.fromFile(theFile), "image/*");
		}else if(extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")){
			theIntent.setDataAndType(Uri.fromFile(theFile), "image/*");
		}else if(extension.equals("mpg") || extension.equals("mpeg") || extension.equals("3gp") || extension.equals("mp4")){
			theIntent.setDataAndType(Uri.fromFile(theFile), "video/*");
		}
		if(extension.equals("apk")){
			theIntent.setDataAndType(Uri.fromFile(theFile), "application/vnd.android.package-archive");
		}
		
		return(theIntent);
	}
	
	private void showDownloadNotification(String fileName,Context context,File file){
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "Pobieranie";
		long when = System.currentTimeMillis();

		// Get PendingIntent for opening downloaded file
		Intent theIntent = createOpenIntent(fileName,file);
		// Request code 0 and no flags; tapping the notification fires the same open intent that
		// downloadFile starts directly.
		PendingIntent pendingIntent =
		    PendingIntent.getActivity(context, 0, theIntent, 0);


		CharSequence contentTitle = "Pobieranie zakończone";
		CharSequence contentText = "Zapisano element w " + fileName;
		Notification notification = new NotificationCompat.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
			.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pendingIntent).build();

		// The id comes from the timestamp plus one, cast to int, so downloads at different moments
		// get different ids and do not replace each other's notification.
		mNotificationManager.notify((int) (when + 1), notification);
	}
	
	/**
	 * Sets a connect timeout of 10 s and a read timeout of 15 s. The user agent is applied only
	 * when exactly one value is passed, and downloadFile always passes one.
	 */
	private HttpResponse executeRequest(String url,String ...userAgent) throws IOException{
		BasicHttpContext context =new BasicHttpContext();
		HttpGet getRequest =new HttpGet(url);
		BasicHttpParams params=new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 15000);
		HttpClient client;
		if(userAgent.length==1){
			HttpProtocolParams.setUserAgent(params, userAgent[0]);
			client=new  DefaultHttpClient(params);
		}else{
			client=new  DefaultHttpClient(params);
		}

		return(client.execute(getRequest, context));
	}
	
	/**
	 * Only stores the values, with no checks; runDownload uses them later on the background
	 * thread.
	 */
	public void configure(String url,String fileName,String userAgent,boolean showNotification,Context context){
		this.url=url;
		this.userAgent=userAgent;
		this.fileName=fileName;
		this.context=context;
		this.showNotification=showNotification;
	}
	
	/**
	 * The steps run in order: make the directory, check the path, create and open the file,
	 * request, copy, then notify and open. Any failure before the viewer step returns early with
	 * success false.
	 */
	public void downloadFile(String url, String fileName, Context context) {
		String extStorageDirectory = Environment.getExternalStorageDirectory() .toString();
		int fileBlockSize = 2048;
		
		// check if "plus" directory exists
		File dirFile = new File( extStorageDirectory+"/plus/" );
		if ( ! dirFile.exists() ) {
			dirFile.mkdirs();
		}

		// create file on SD card
		File theFile=new File(extStorageDirectory+"/plus/"+fileName);
		try {
			// Compares canonical paths, so a name such as "../x" that resolves outside "plus" is
			// refused before any file is created. The trailing separator keeps a sibling directory
			// such as "plus2" from matching the prefix.
			String basePath = dirFile.getCanonicalPath() + File.separator;
			if ( ! theFile.getCanonicalPath().startsWith(basePath) ) {
				success = false;
				return;
			}
		} catch (IOException e3) {
			e3.printStackTrace();
			success = false;
			return;
		}
		// A failure here is only logged; opening the FileOutputStream below creates or truncates
		// the file and reports its own failure.
		try {
			theFile.createNewFile();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// Connect file stream to disk
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(theFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			success = false;
			return;
		}

		// Execute HTTP request and get response stream
		HttpResponse response;
		FilterInputStream stream = null;
		try {
			response=executeRequest(url, userAgent);
			// The stream is wrapped before the status check so the catch can close it. Any status
			// other than 200 becomes an IOException and ends the download as failed.
			stream = new ResponseInputStream(response.getEntity().getContent());
			if(response.getStatusLine().getStatusCode()!=HttpStatus.SC_OK){
				throw new IOException(response.getStatusLine().toString());
			}
		} catch (Exception e) {
			StreamUtils.closeQuietly(fos);
			StreamUtils.closeQuietly(stream);
			success = false;
			return;
		}

		// Copies in 2048-byte blocks until read returns -1 at the end of the response.
		byte[] buf = new byte[fileBlockSize];
		int len;
		try {
			while((len=stream.read(buf))!=-1){
				fos.write(buf, 0, len);
			}
			fos.close();
			stream.close();				
		} catch (Exception e1) {
			StreamUtils.closeQuietly(fos);
			StreamUtils.closeQuietly(stream);
			success = false;
			return;
		}
			
		// The canonical path is used both for the notification text and for picking the viewer by
		// extension.
		String filePath = null;
		try {
			filePath = theFile.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
			return;
		}
	
		//show notification and start external activity
		Intent theIntent=createOpenIntent(filePath,theFile);

		if(showNotification){
			showDownloadNotification(filePath,context,theFile);
		}
		
		// A missing viewer app is only logged; the download still counts as successful.
		try {
			context.startActivity(theIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
			return;
		}
	
		success = true;
	}
	
	/**
	 * Publishes 0 so the UI thread shows the dialog while the blocking download runs. It always
	 * returns null.
	 */
	protected Void runDownload(Integer ...progress){
		publishProgress(new Integer[]{0});
		downloadFile(url, fileName, context);				
		return(null);
	}	
	
	/**
	 * Code 0 shows the dialog, 1 dismisses it, and -1 dismisses it and shows an error toast; other
	 * values are ignored.
	 */
	protected void updateProgress(Integer ...progress) {
		super.onProgressUpdate(progress);
		
		if ( progress[0] == 0 ) {
			progressDialog = ProgressDialog.show(context, "", 
					"Pobieranie produktu", true);
		} else if ( progress[0] == 1 ) {
			DialogUtils.dismiss(progressDialog);
		} else if ( progress[0] == -1 ) {
			DialogUtils.dismiss(progressDialog);
			Toast.makeText(context, "Błąd połączenia", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Dismisses the dialog first, then publishes 1 or -1 according to success. It then sends every
	 * listener one event with STATUS_OK or STATUS_FAIL.
	 */
	protected void finishDownload(Void v) {
		DialogUtils.dismiss(progressDialog);
		
		if ( !success ) {
			publishProgress(new Integer[]{-1});
			BuyProviderEvent evt = new BuyProviderEvent(this);			
			evt.finishStatus = BuyProviderEvent.STATUS_FAIL;			
			notifyListeners(evt);			
		} else {
			publishProgress(new Integer[]{1});
			BuyProviderEvent evt = new BuyProviderEvent(this);			
			evt.finishStatus = BuyProviderEvent.STATUS_OK;			
			notifyListeners(evt);			
		}
	}
	
	/**
	 * These three overrides only cast the generic AsyncTask arguments and forward them to the
	 * typed helpers above.
	 */
	@Override
	protected Object doInBackground(Object... p) {
		return(runDownload((Integer[])p));
	}
	
	@Override
	protected void onPostExecute(Object v) {
		finishDownload((Void)v);
	}
	
	@Override
	protected void onProgressUpdate(Object... progress) {	
		updateProgress((Integer[]) progress);
	}	
	
}
