/*
 * Caches RSS items and a two-level channel tree in a local SQLite database through
 * SQLiteOpenHelper. Each save method first queries for a matching row: feeds by link, channels by
 * rss_url, and child channels by their parent's title. It inserts through the RssValues or
 * ChannelValues mappers only when that check allows. The load methods turn cursor rows back into
 * ItemRSS and ItemChannel objects, and child rows point at their parent through parent_id.
 */
package com.dorneza.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmenix.dorneza2.news.ItemChannel;
import com.belmenix.dorneza2.news.ItemRSS;

import java.util.LinkedList;

/**
 * Class for rss feeds and channels caching
 *
 */
public class NewsDatabase extends SQLiteOpenHelper
{

	public NewsDatabase(Context context)
	{
		// Raising the schema version above 2 triggers onUpgrade, which discards all cached rows.
		super(context, "n7_plus_rss_db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(
			"CREATE TABLE table_feeds (description TEXT, channerl_url TEXT, enclousure_length TEXT , enclousure_source TEXT , enclousure_type TEXT , enclousure_url TEXT , pubdate_ms INTEGER , link TEXT , pubDate TEXT , title TEXT )");

		db.execSQL(
			"CREATE TABLE table_channels (id INTEGER PRIMARY KEY AUTOINCREMENT, parent_id INTEGER, banner_img TEXT, banner_link TEXT, flags TEXT , icon TEXT , rss_url TEXT , spotler_url TEXT , title TEXT )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrades drop both tables and recreate them, so cached feeds and channels are lost
		// rather than migrated.
		db.execSQL("DROP TABLE IF EXISTS table_feeds");
		db.execSQL("DROP TABLE IF EXISTS table_channels");
		onCreate(db);
	}

	public boolean saveRss(ItemRSS rss)
	{
		SQLiteDatabase db = getWritableDatabase();

		Cursor c = null;
		boolean saved = false;

		try {
			// A row with the same link counts as already saved; a null link is matched as the text
			// "null" because of the string concatenation.
			c = db.query("table_feeds", null, "link =? ",
				new String[] {rss.link + ""}, null, null, null);
			// The early return still runs the finally block, so the cursor is closed.
			if (c.moveToFirst())
				return false;
			saved = insertRss(rss);
		} finally {
			if (c != null)
				c.close();
		}
		return saved;
	}

	private ItemRSS readRss(Cursor c)
	{
		ItemRSS rss = new ItemRSS();
		rss.channelUrl = c.getString(c.getColumnIndex("channerl_url"));
		rss.description = c.getString(c.getColumnIndex("description"));
		rss.link = c.getString(c.getColumnIndex("link"));
		rss.pubDate = c.getString(c.getColumnIndex("pubDate"));
		rss.title = c.getString(c.getColumnIndex("title"));
		rss.enclousure.length = c.getString(c
			.getColumnIndex("enclousure_length"));
		rss.enclousure.source = c.getString(c
			.getColumnIndex("enclousure_source"));
		rss.enclousure.type = c.getString(c.getColumnIndex("enclousure_type"));
		rss.enclousure.url = c.getString(c.getColumnIndex("enclousure_url"));

		return rss;
	}

	public LinkedList getFeedsByChannelUrl(String channelUrl)
	{
		SQLiteDatabase db = getWritableDatabase();
		LinkedList rssList = new LinkedList();

		Cursor c = null;

		try {
			c = db.query("table_feeds", null, "channerl_url =? ",
				new String[] {channelUrl + ""}, null, null, null);
			// No ORDER BY is given, so rows come back in whatever order SQLite returns them.
			while (c.moveToNext())
				rssList.add(readRss(c));
		} finally {
			if (c != null)
				c.close();
		}

		return rssList;
	}

	private boolean insertRss(ItemRSS rss)
	{
		ContentValues cv = RssValues.rssToValues(rss);
		SQLiteDatabase db = getWritableDatabase();
		long status = db.insert("table_feeds", null, cv);
		// SQLiteDatabase.insert returns -1 on failure, which becomes false here.
		return status != -1;
	}

	public boolean saveChannel(ItemChannel channel)
	{
		SQLiteDatabase db = getWritableDatabase();

		Cursor c = null;
		boolean saved = false;

		try {
			// Any existing row with this rss_url blocks the insert, whether it is a root or a
			// child; the new row is stored as a root with no parent_id.
			c = db.query("table_channels", null, "rss_url =? ",
				new String[] {channel.rssUrl + ""}, null, null, null);
			if (c.moveToFirst())
				return false;
			saved = insertChannel(channel, null);
		} finally {
			if (c != null)
				c.close();
		}
		return saved;
	}

	public boolean saveChildChannel(ItemChannel parent, ItemChannel child)
	{
		SQLiteDatabase db = getWritableDatabase();

		Cursor c = null;
		boolean saved = false;

		try {
			// The parent is found by title, not id. If several rows share the title, the first
			// row's id is used; if none match, nothing is inserted.
			c = db.query("table_channels", null, "title =? ",
				new String[] {parent.title + ""}, null, null, null);
			if (!c.moveToFirst())
				return false;
			saved = insertChannel(child,
				c.getInt(c.getColumnIndex("id")));
		} finally {
			if (c != null)
				c.close();
		}
		return saved;
	}

	private boolean insertChannel(ItemChannel channel, Integer parentId)
	{
		ContentValues cv = ChannelValues.channelToValues(channel, parentId);
		SQLiteDatabase db = getWritableDatabase();
		long status = db.insert("table_channels", null, cv);
		return status != -1;
	}
	
	private ItemChannel readChannel(Cursor c)
	{
		ItemChannel ch = new ItemChannel();
		ch.bannerImg = c.getString(c.getColumnIndex("banner_img"));
		ch.bannerLink = c.getString(c.getColumnIndex("banner_link"));
		ch.flags = c.getString(c.getColumnIndex("flags"));
		ch.icon = c.getString(c.getColumnIndex("icon"));
		ch.rssUrl = c.getString(c.getColumnIndex("rss_url"));
		ch.spotlerUrl = c.getString(c.getColumnIndex("spotler_url"));
		ch.title = c.getString(c.getColumnIndex("title"));
		return ch;
	}
	
	public LinkedList loadChannelTree()
	{
		SQLiteDatabase db = getWritableDatabase();
		LinkedList channels = new LinkedList();
		Cursor c = null;
		Cursor cc = null;
		try {
			c = db
				.query("table_channels", null,
					"parent_id IS NULL ", null,
					null, null, null);

			while(c.moveToNext())
			{
				ItemChannel parent = readChannel(c);
				// Only two levels are read: the children of each root are fetched by parent_id,
				// and their own children are ignored.
				cc = db.query("table_channels", null, "parent_id =? ", new String[]{c.getInt(c.getColumnIndex("id")) + ""}, null, null, null);
				while(cc.moveToNext())
				{
					// A root without children keeps a null subcategoriesList rather than an empty
					// one.
					if(parent.subcategoriesList == null)
						parent.subcategoriesList = new LinkedList();
					ItemChannel subcategory = readChannel(cc);
					parent.subcategoriesList.add(subcategory);
				}
				cc.close();
				channels.add(parent);
			}
		} finally {
			if (c != null)
			{
				c.close();
			}
		}
		
		return channels;
	}

}
