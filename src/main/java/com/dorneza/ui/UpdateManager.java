/*
 * Coordinates update checks through a lazily created shared instance. checkForUpdate starts
 * UpdateCheckTask on a new thread, with an UpdateMessageHandler bound to the caller's thread.
 * isUpdateAvailable fetches and sorts the feed and stores the newest entry in latestInfo.
 * isUpdateRequired and startUpdate then read that state. startUpdate either downloads the APK or
 * opens the store page.
 */
package com.dorneza.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.belmenix.dorneza2.common.PhoneSettings.ConnType;
import com.belmenix.update.DataDownloader;
import com.belmenix.update.DataDownloader.DownloadSettings;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

public class UpdateManager
{
	private UpdateInfo latestInfo = null;
	Context context = null;
	boolean dialogShown = false;
	
	private ArrayList updates;
	
	private static UpdateManager instance;
	
	public UpdateManager()
	{
		
	}
	
	/**
	 * Creates the instance on first call; the public constructor still allows separate instances
	 * with their own state.
	 */
	public static UpdateManager getInstance()
	{
		if (instance == null)
		{
			instance = new UpdateManager();
		}
		
		return instance;
	}
	
	
	private UpdateInfo fetchVersionInfo()
	{
		Logger.info("UpdateManager", "getting new version info");

		UpdateInfoParser parser = new UpdateInfoParser(NetworkUtils.getUpdateUrl());

		// The old list is emptied before being replaced by the newly parsed one.
		if(updates != null)
		{
			updates.clear();
		}
		
		updates = parser.parseUpdates();

		// After sorting, element 0 is the entry with the highest versionCode.
		return (UpdateInfo)updates.get(0);
	}
	
	
	private UpdateInfo getUpdateInfo()
	{
		if(updates != null)
		{
			return (UpdateInfo)updates.get(0);
		}
		
		return null;
	}

	public void downloadApk(String anUrl, Context context, boolean updateRequired)
	{
		try
		{		
			// The APK always goes to update.apk under the external storage directory plus
			// NetworkUtils.DOWNLOAD_DIR, replacing the same file name each time.
			String apkFileParent = Environment.getExternalStorageDirectory() + NetworkUtils.DOWNLOAD_DIR;
			File apkFile = new File(apkFileParent + "update.apk");
	
			DataDownloader dta = new DataDownloader();
			
			DownloadSettings settings = null;
	
			if (updateRequired)
			{
				settings = new DownloadSettings(new URL(anUrl), "Aktualizacja", "Pobieranie nowej wersji aplikacji.", apkFile, false, true);						
			}
			else
			{
				settings = new DownloadSettings(new URL(anUrl), "Aktualizacja", "Pobieranie nowej wersji aplikacji.", apkFile, false, false);
			}		
			
			dta.configure(context, settings);			

			// The download starts only when checkConnection accepts the connection type; otherwise
			// nothing runs here.
			if(dta.checkConnection(context, ConnType.TYPE_NVM))
			{
				dta.execute(null, null, null);
			}
		}
		catch(Exception ex)
		{			
			ex.printStackTrace();
		}
	}
	
	public boolean isUpdateAvailable(Context context)
	{
		try
		{
			latestInfo = fetchVersionInfo();
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 
																		   PackageManager.GET_META_DATA);			

			Logger.info("UpdateManager", "xml versionCode: " + latestInfo.versionCode);
			Logger.info("UpdateManager", "xml pack: " + latestInfo.packageName);
			Logger.info("UpdateManager", "xml info: " + latestInfo.infoText);
			
			// Example: installed 7 and feed 8 gives true, while installed 8 and feed 8 gives
			// false. Any failure, including a failed fetch, also ends in false.
			if (pInfo.versionCode < latestInfo.versionCode) 
			{
				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();									
		}
		
		return false;
	}
		
	public boolean isUpdateRequired(Context context)
	{
		if (latestInfo != null)
		{
			try
			{
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);	
				
				// The comparison is inclusive: installed 4 with reqForVersionCode 4 counts as
				// required. The default of 0 marks no positive version as required.
				if (pInfo.versionCode <= latestInfo.reqForVersionCode)
				{
					return true;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();									
			}
		}
		
		return false;
	}
	
	public void startUpdate(Context context, boolean updateRequired)
	{		
		try
		{
			UpdateInfo updateInfo = getUpdateInfo();
			
			if (updateInfo != null)
			{
				// A direct APK link takes priority; the package name is used only when no link was
				// given.
				if (updateInfo.apkLink != null)
				{
					downloadApk(updateInfo.apkLink, context, updateRequired);
				}
				else if (updateInfo.packageName != null)
				{
					try
					{
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + updateInfo.packageName)));
					}
					catch (ActivityNotFoundException anfe) 
					{
						// Falls back to the store's web page when no app handles the market:
						// scheme.
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								                      	 Uri.parse("http://play.google.com/store/apps/details?id=" + updateInfo.packageName)));
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void checkForUpdate(Context context, boolean showOnce)
	{		
		this.context = context;			
		
		// The Handler is created on the calling thread, so the dialogs and toast run there, not on
		// the check thread.
		Handler messageHandler = new UpdateMessageHandler(this, context, showOnce);								
			
		new Thread(new UpdateCheckTask(this, context, messageHandler)).start();
	}
}
