/*
 * Turns menu item elements into ItemMenu objects, one per element, read entirely from attributes
 * when the element starts; for that reason the class is its own start listener. init uses a menu
 * root, and other parsers can instead call defineMenuItem on an element of their own. Either way
 * the list is created in defineMenuItem, so getResult is null until one of them runs.
 */
package com.belmenix.dorneza2.vcmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.sax.Element;
import android.sax.RootElement;
import android.sax.StartElementListener;

import com.dorneza.ui.ChannelParser;

import org.xml.sax.Attributes;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Parses a menu: &lt;menu&gt;&lt;menuItem menuItemId=".." name=".." iconUrl=".." hasMenuItems=".."/&gt;..&lt;/menu&gt;.
 */
public class XMLMenuResponseParser implements ChannelParser, StartElementListener {
	private RootElement root;
	private LinkedList<ItemMenu> items;

	public static class ItemMenu implements Serializable {
		private static final long serialVersionUID = 1L;

		public static final int INTERNAL_CATEGORY_NEWS = 1;
		public static final int INTERNAL_CATEGORY_RTV = 2;
		public static final int INTERNAL_CATEGORY_PLUS_VIDEO = 3;

		public int menuItemId;
		public String name;
		public String iconUrl;
		public boolean hasMenuItems;
		public boolean isInternalCategory;
		public int internalCategoryType;
		/** Bundled icon of an internal category. */
		public Integer iconBitmapRes;

		/**
		 * Returns null when no bundled icon is set; BitmapFactory also returns null when the
		 * resource cannot be decoded.
		 */
		public Bitmap getIconBitmap(Context context) {
			return iconBitmapRes == null ? null : BitmapFactory.decodeResource(context.getResources(), iconBitmapRes);
		}
	}

	@Override
	public void init() {
		root = new RootElement("menu");
		defineMenuItem(root.getChild("menuItem"));
	}

	/**
	 * Registers the menu item fields on the given element; each item goes to the result list.
	 */
	public void defineMenuItem(Element menuItem) {
		// Each call starts a fresh list and drops any items collected under an earlier definition
		// on this parser.
		items = new LinkedList<ItemMenu>();
		menuItem.setStartElementListener(this);
	}

	@Override
	public void start(Attributes attributes) {
		ItemMenu item = new ItemMenu();
		// A missing or non-numeric menuItemId throws NumberFormatException, which propagates out
		// of the parse.
		item.menuItemId = Integer.parseInt(attributes.getValue("menuItemId"));
		item.name = attributes.getValue("name");
		item.iconUrl = attributes.getValue("iconUrl");
		// Only "true", in any letter case, gives true; a missing attribute or a value such as
		// "yes" gives false.
		item.hasMenuItems = Boolean.parseBoolean(attributes.getValue("hasMenuItems"));
		items.add(item);
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@Override
	public Object getResult() {
		return items;
	}
}
