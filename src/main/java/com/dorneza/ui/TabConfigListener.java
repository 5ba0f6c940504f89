/*
 * SAX start-element callback that builds a Tab from an element's type, url, title and menuid
 * attributes and appends it to the parser's current Configuration.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.common.XMLConfigurationParser;
import com.belmenix.dorneza2.common.XMLConfigurationParser.Configuration.Tab;
import com.belmenix.dorneza2.common.XMLConfigurationParser.Configuration.TabType;

import org.xml.sax.Attributes;

public class TabConfigListener implements StartElementListener {
	final XMLConfigurationParser parser;
	
	public TabConfigListener(XMLConfigurationParser parser) {
		this.parser = parser;
	}
	
	@Override
	public void start(Attributes attributes) {
		Tab tab = new Tab();
		String strType = attributes.getValue("type");
		// The type attribute must be present; it matches radio, main or bcms ignoring case, and
		// any other value leaves tab.type at its default.
		if (strType.equalsIgnoreCase("radio"))
			tab.type = TabType.RADIO;
		else if (strType.equalsIgnoreCase("main"))
			tab.type = TabType.MAIN;
		else if (strType.equalsIgnoreCase("bcms"))
			tab.type = TabType.BCMS;
		tab.url = attributes.getValue("url");
		tab.title = attributes.getValue("title");
		tab.menuId = attributes.getValue("menuid");
		// Requires the configuration created by RadioConfigListener to exist already.
		XMLConfigurationParser.getConfiguration(parser).tabs.add(tab);
	}
}
