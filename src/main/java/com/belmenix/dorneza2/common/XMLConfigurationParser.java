/*
 * init() registers android.sax listeners on a new RootElement, and it must run before
 * getRootElement is handed to a SAX parse. The start of the configuration element goes to
 * RadioConfigListener and the start of each tabs/tab goes to TabConfigListener. Both receive this
 * parser. The end text of plusVideoXmlUrl comes back to end(). The static getConfiguration and
 * setConfiguration expose the private Configuration that getResult returns after the parse.
 */
package com.belmenix.dorneza2.common;

import android.sax.EndTextElementListener;
import android.sax.RootElement;

import com.dorneza.ui.ChannelParser;
import com.dorneza.ui.RadioConfigListener;
import com.dorneza.ui.TabConfigListener;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses the app configuration:
 * &lt;configuration radioActive=".." radioXmlUrl=".."&gt;&lt;plusVideoXmlUrl&gt;..&lt;/plusVideoXmlUrl&gt;
 * &lt;tabs&gt;&lt;tab type="main|bcms|radio" url=".." title=".." menuid=".."/&gt;..&lt;/tabs&gt;&lt;/configuration&gt;
 */
public class XMLConfigurationParser implements ChannelParser, EndTextElementListener {
	private RootElement root;
	private Configuration configuration;

	public static class Configuration implements Serializable {
		private static final long serialVersionUID = 1L;

		public enum TabType {
			MAIN, BCMS, RADIO
		}

		public static class Tab implements Serializable {
			private static final long serialVersionUID = 1L;
			public TabType type;
			public String url;
			public String title;
			public String menuId;
		}

		public List<Tab> tabs = new LinkedList<Tab>();
		public boolean radioActive;
		public String radioXmlUrl;
		public String plusVideoXmlUrl;

		public List<Tab> getTabs() {
			return tabs;
		}
	}

	public static Configuration getConfiguration(XMLConfigurationParser parser) {
		return parser.configuration;
	}

	public static void setConfiguration(XMLConfigurationParser parser, Configuration configuration) {
		parser.configuration = configuration;
	}

	@Override
	public void init() {
		root = new RootElement("configuration");
		root.setStartElementListener(new RadioConfigListener(this));
		root.getChild("plusVideoXmlUrl").setEndTextElementListener(this);
		root.getChild("tabs").getChild("tab").setStartElementListener(new TabConfigListener(this));
	}

	@Override
	public void end(String body) {
		// Assumes configuration is already set when the plusVideoXmlUrl element ends, since
		// nothing in this class creates one.
		configuration.plusVideoXmlUrl = body;
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@Override
	public Object getResult() {
		return configuration;
	}
}
