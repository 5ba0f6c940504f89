package com.dorneza.ui;

import android.sax.EndElementListener;

import java.util.ArrayList;

/**
 * Element listener for end of /update/app element. Appends UpdateInfo copy
 * to the updates ArrayList if copying was successful.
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
	}
};
