package com.belmenix.dorneza2.news;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * One news channel; a channel either has an RSS feed or a list of subcategories.
 */
public class ItemChannel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	public String icon;
	public String rssUrl;
	public String spotlerUrl;
	public String bannerImg;
	public String bannerLink;
	public String flags;
	public LinkedList<ItemChannel> subcategoriesList;
}
