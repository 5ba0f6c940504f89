/*
 * Parses the main page into one ItemMainPage by hanging four product parsers and one menu parser
 * off child paths of a single mainPage root. The sub-parsers never run their own init;
 * defineProduct and defineMenuItem register their listeners on this root's elements, so one parse
 * fills all five. getResult then reads each sub-parser's list, so it must follow init, or the
 * sub-parsers are still null.
 */
package com.belmenix.dorneza2.vcmp;

import android.sax.RootElement;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.dorneza.ui.ChannelParser;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Parses the main screen: &lt;mainPage&gt; with the product lists &lt;banners&gt;, &lt;apps&gt;,
 * &lt;games&gt; and &lt;recommended&gt; and the menu items of &lt;categories&gt;.
 */
public class XMLMainPageParser implements ChannelParser {
	private RootElement root;
	private XMLProductsResponseParser banners;
	private XMLProductsResponseParser apps;
	private XMLProductsResponseParser games;
	private XMLProductsResponseParser recommends;
	private XMLMenuResponseParser categories;

	public static class ItemMainPage implements Serializable {
		private static final long serialVersionUID = 1L;
		public LinkedList<ItemProduct> mBanners;
		public LinkedList<ItemProduct> mApps;
		public LinkedList<ItemProduct> mGames;
		public LinkedList<ItemProduct> mRecommends;
		public LinkedList<ItemMenu> mCategories;
	}

	@Override
	public void init() {
		root = new RootElement("mainPage");
		banners = new XMLProductsResponseParser();
		// Each product list sits under its own wrapper element, so a product under banners never
		// reaches the apps list.
		banners.defineProduct(root.getChild("banners").getChild("product"));
		apps = new XMLProductsResponseParser();
		apps.defineProduct(root.getChild("apps").getChild("product"));
		games = new XMLProductsResponseParser();
		games.defineProduct(root.getChild("games").getChild("product"));
		recommends = new XMLProductsResponseParser();
		recommends.defineProduct(root.getChild("recommended").getChild("product"));
		categories = new XMLMenuResponseParser();
		categories.defineMenuItem(root.getChild("categories").getChild("menuItem"));
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getResult() {
		// A new page object is made on each call, but its lists are the sub-parsers' own lists,
		// not copies. A section missing from the document gives an empty list.
		ItemMainPage page = new ItemMainPage();
		page.mBanners = XMLProductsResponseParser.getProducts(banners);
		page.mApps = XMLProductsResponseParser.getProducts(apps);
		page.mGames = XMLProductsResponseParser.getProducts(games);
		page.mRecommends = XMLProductsResponseParser.getProducts(recommends);
		page.mCategories = (LinkedList<ItemMenu>) categories.getResult();
		return page;
	}
}
