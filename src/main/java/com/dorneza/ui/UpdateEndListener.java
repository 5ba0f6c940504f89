package com.dorneza.ui;

import android.sax.EndElementListener;

import java.util.ArrayList;

/**
 * Element listener for end of /update/app element. Appends UpdateInfo copy
 * to the updates ArrayList if copying was successful, then clears UpdateInfo
 * so that the next app element does not keep this one's values.
 */
class UpdateEndListener implements EndElementListener
{
	private final UpdateInfo info;
	private final ArrayList list;

	final UpdateInfoParser owner;
	
	UpdateEndListener(UpdateInfoParser owner, UpdateInfo info, ArrayList list)
	{
		this.owner = owner;
		this.info = info;
		this.list = list;
	}

	@Override
	public void end()
	{					
		UpdateInfo anotherInfo = info.copy();
		
		if(anotherInfo != null)
		{
			list.add(anotherInfo);
		}

		info.packageName = null;
		info.versionCode = 0;
		info.infoText = null;
		info.apkLink = null;
		info.reqForVersionCode = 0;
	}
};
