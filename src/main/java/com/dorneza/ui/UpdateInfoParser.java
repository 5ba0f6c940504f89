/*
 * Downloads the update feed and parses each /update/app element into UpdateInfo objects. One
 * mutable UpdateInfo is shared by all the text listeners and filled as child elements close.
 * UpdateEndListener copies it into the list at each closing app element and then resets it.
 */
package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.util.ArrayList;
import java.util.Collections;

public class UpdateInfoParser extends HttpStreamSource
{	
	private final String rootTag = "update";
	private final String appTag = "app";
	private final String packageTag = "package";
	private final String versionCodeTag = "versionCode";
	private final String infoTag = "info";
	private final String apkLinkTag = "apkLink";
	private final String reqForVersionCodeTag = "reqForVersionCode";
	
	
	public UpdateInfoParser(String url) 
	{
		super(url);				
	}


	public ArrayList parseUpdates()
	{
		// These locals are shared with the listeners, so the same parser can call parseUpdates
		// again with fresh state.
		final UpdateInfo anUpdateInfo = new UpdateInfo();
		final ArrayList updateInfoList = new ArrayList();
	
		RootElement root = new RootElement(rootTag);
		Element app = root.getChild(appTag);
			
		app.setEndElementListener(new UpdateEndListener(this, anUpdateInfo, updateInfoList));				
		
		app.getChild(packageTag).setEndTextElementListener(new PackageTextListener(this, anUpdateInfo));
		
		app.getChild(versionCodeTag).setEndTextElementListener(new VersionCodeTextListener(this, anUpdateInfo));
		
		app.getChild(infoTag).setEndTextElementListener(new InfoTextListener(this, anUpdateInfo));
		
		app.getChild(apkLinkTag).setEndTextElementListener(new ApkLinkTextListener(this, anUpdateInfo));
		
		app.getChild(reqForVersionCodeTag).setEndTextElementListener(new ReqVersionCodeTextListener(this, anUpdateInfo));		
		
		try 
		{
			// Any network, XML or number-format failure makes the method return null, not a
			// partial list.
			Xml.parse(this.openStream(), Xml.Encoding.UTF_8, root.getContentHandler());
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}		
		
		// UpdateInfo's ordering puts the highest versionCode first, which UpdateManager reads as
		// element 0.
		Collections.sort(updateInfoList);
		
		return updateInfoList;
	}
	
}
