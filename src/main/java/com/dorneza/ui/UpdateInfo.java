/*
 * Holds one app entry from the update feed. Instances order so that higher versionCode comes
 * first.
 */
package com.dorneza.ui;

public class UpdateInfo implements Comparable
{
	public String packageName = null;
	public int versionCode = 0;
	public String infoText = null;
	public String apkLink = null;
	public int reqForVersionCode = 0;
	
	@Override
	public int compareTo(Object otherUpdateInfo) 
	{
		return this.compareVersion((UpdateInfo)otherUpdateInfo);
	}

	/**
	 * Returns a field-by-field copy with new String instances, or null if building it throws;
	 * UpdateEndListener skips null copies.
	 */
	public UpdateInfo copy()  
	{
		UpdateInfo updateInfo = null;
		
		try
		{
			updateInfo = new UpdateInfo();
			
			if (this.packageName != null)
			{
				updateInfo.packageName = new String(this.packageName);
			}
			
			if (this.infoText != null)
			{
				updateInfo.infoText = new String(this.infoText);
			}
			
			if (this.apkLink != null)
			{
				updateInfo.apkLink = new String(this.apkLink);
			}

			updateInfo.versionCode = this.versionCode;
			updateInfo.reqForVersionCode = this.reqForVersionCode;
		}
		catch (Exception ex)
		{
			updateInfo = null;
			ex.printStackTrace();
		}
				
		return updateInfo;
	}
	
	/**
	 * Returns 1 when other is null or newer. For 3 vs 5 it gives 1, so 3 sorts after 5, and
	 * sorting [3,5] yields [5,3].
	 */
	public int compareVersion(UpdateInfo otherUpdateInfo)
	{
		if (otherUpdateInfo == null || otherUpdateInfo.versionCode > this.versionCode)
		{
			return 1;
		}
		
		if (otherUpdateInfo.versionCode < this.versionCode)
		{
			return -1;
		}

		return 0;
	}
}
