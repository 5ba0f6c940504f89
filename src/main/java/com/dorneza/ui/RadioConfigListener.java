/*
 * SAX start-element callback that gives the parser a new Configuration and fills its radio fields
 * from the element's attributes.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.common.XMLConfigurationParser;
import com.belmenix.dorneza2.common.XMLConfigurationParser.Configuration;

import org.xml.sax.Attributes;

public class RadioConfigListener implements StartElementListener {
	final XMLConfigurationParser parser;
	
	public RadioConfigListener(XMLConfigurationParser parser) {
		this.parser = parser;
	}
	
	@Override
	public void start(Attributes attributes) {
		// This replaces any configuration already on the parser, so tabs added by
		// TabConfigListener before this element would be lost.
		XMLConfigurationParser.setConfiguration(parser, new Configuration());
		String strRadioActive = attributes.getValue("radioActive");
		String strRadioXmlUrl = attributes.getValue("radioXmlUrl");

		// Missing attributes keep the Configuration defaults; parseBoolean yields true only for
		// "true", ignoring case.
		if (strRadioActive != null) XMLConfigurationParser.getConfiguration(parser).radioActive = Boolean.parseBoolean(strRadioActive);
		if (strRadioXmlUrl != null) XMLConfigurationParser.getConfiguration(parser).radioXmlUrl = strRadioXmlUrl;
	}
}
