package com.belmenix.dorneza2.news;

import java.io.Serializable;

/**
 * One news item of an RSS feed.
 */
public class ItemRSS implements Serializable {
	private static final long serialVersionUID = 1L;

	public static class Enclosure implements Serializable {
		private static final long serialVersionUID = 1L;
		public String length;
		public String source;
		public String type;
		public String url;
	}

	public String title;
	public String link;
	public String description;
	public String pubDate;
	/** The feed that the item came from. */
	public String channelUrl;
	public Enclosure enclousure = new Enclosure();
}
