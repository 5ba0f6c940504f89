/*
 * Maps an ItemChannel's fields onto table_channels column names for insertion.
 */
package com.dorneza.ui;

import android.content.ContentValues;

import com.belmenix.dorneza2.news.ItemChannel;

public class ChannelValues
{
	static public ContentValues channelToValues(ItemChannel ch, Integer parentId)
	{
		ContentValues cv = new ContentValues();

		cv.put("banner_img", ch.bannerImg);
		cv.put("banner_link", ch.bannerLink);
		cv.put("flags", ch.flags);
		cv.put("icon", ch.icon);
		cv.put("rss_url", ch.rssUrl);
		cv.put("spotler_url", ch.spotlerUrl);
		cv.put("title", ch.title);
		// Root channels get no parent_id, which loadChannelTree relies on in its IS NULL query.
		if(parentId != null)
			cv.put("parent_id", parentId);
		
		return cv;
	}
}
