package com.dorneza.ui;

import android.sax.Element;
import android.sax.RootElement;

import com.belmenix.dorneza2.news.ItemChannel;

import java.util.LinkedList;

/**
 * Parses list of channel categories. This parser implementation is not going to be
 * reusable, it contains static knowledge of returned object structure.
 * 
 */
public class ChannelListParser implements ChannelParser {

	// store information about current element while parsing
	ItemChannel channel = null;
	/**
	 * The subcategory being filled between its start and end events; the top-level channel stays
	 * in channel meanwhile.
	 */
	ItemChannel subChannel = null;

	// result of parsing is going to be stored here
	LinkedList channels;

	// inner state of the parser //
	private RootElement root;

	/**
	 * Null until init has run, since the list is created there; it holds ItemChannel
	 * objects.
	 */
	@Override
	public Object getResult() {
		return channels;
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@Override
	public void init() {
		root = new RootElement("toc");

		// Each call starts a fresh result list and a fresh root, so listeners must be defined
		// again before every parse.
		channels = new LinkedList();

		Element category = root.getChild("category");
		category.setStartElementListener(new ChannelStartListener(this));
		category.setEndElementListener(new ChannelEndListener(this));
		category
				.getChild("title")
				.setEndTextElementListener(new ChannelTitleListener(this));
		category
				.getChild("rssUrl")
				.setEndTextElementListener(new ChannelRssUrlListener(this));
		category
				.getChild("icon")
				.setEndTextElementListener(new ChannelIconListener(this));
		category
				.getChild("spotlerUrl")
				.setEndTextElementListener(new ChannelSpotlerUrlListener(this));
		category
				.getChild("bannerImg")
				.setEndTextElementListener(new ChannelBannerImgListener(this));
		category
				.getChild("bannerLink")
				.setEndTextElementListener(new ChannelBannerLinkListener(this));
		category
				.getChild("flags")
				.setEndTextElementListener(new ChannelFlagsListener(this));
		
		// Parse showDate tag, currently not used
		category
				.getChild("showDate")
				.setEndTextElementListener(new ChannelShowDateListener(this));
		
		// This creates the channel's subcategory list, which must exist before any nested category
		// ends and adds to it.
		category
				.getChild("subcategories")
				.setStartElementListener(new SubcategoriesStartListener(this));
		
		
		// Nested categories match only under subcategories, so the top-level channel listeners
		// never fire for them, and deeper nesting is not matched.
		Element subcategory = category
				.getChild("subcategories")
				.getChild("category");
				
		subcategory.setStartElementListener(new SubChannelStartListener(this));
		subcategory.setEndElementListener(new SubChannelEndListener(this));
		subcategory
				.getChild("title")
				.setEndTextElementListener(new SubChannelTitleListener(this));
		subcategory
				.getChild("rssUrl")
				.setEndTextElementListener(new SubChannelRssUrlListener(this));
		subcategory
				.getChild("icon")
				.setEndTextElementListener(new SubChannelIconListener(this));
		subcategory
				.getChild("spotlerUrl")
				.setEndTextElementListener(new SubChannelSpotlerUrlListener(this));
		subcategory
				.getChild("bannerImg")
				.setEndTextElementListener(new SubChannelBannerImgListener(this));
		subcategory
				.getChild("bannerLink")
				.setEndTextElementListener(new SubChannelBannerLinkListener(this));
		subcategory
				.getChild("flags")
				.setEndTextElementListener(new SubChannelFlagsListener(this));
		
		// Parse showDate tag, currently not used
		subcategory
				.getChild("showDate")
				.setEndTextElementListener(new SubChannelShowDateListener(this));

	}

}
