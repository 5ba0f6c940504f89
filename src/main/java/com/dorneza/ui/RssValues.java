/*
 * Maps an ItemRSS onto table_feeds column names for insertion by NewsDatabase.
 */
package com.dorneza.ui;

import android.content.ContentValues;

import com.belmenix.dorneza2.news.ItemRSS;

public class RssValues
{
	static public ContentValues rssToValues(ItemRSS rss)
	{
		ContentValues cv = new ContentValues();

		cv.put("description", rss.description);
		cv.put("link", rss.link);
		cv.put("pubDate", rss.pubDate);
		cv.put("title", rss.title);
		cv.put("channerl_url", rss.channelUrl);
		
		// Without an enclosure the four enclosure columns are left out, so they are stored as
		// NULL.
		if (rss.enclousure != null)
		{
			cv.put("enclousure_length", rss.enclousure.length);
			cv.put("enclousure_source", rss.enclousure.source);
			cv.put("enclousure_type", rss.enclousure.type);
			cv.put("enclousure_url", rss.enclousure.url);
		}
		return cv;
	}
}
