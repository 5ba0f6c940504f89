/*
 * On each radio element start, creates a new radio as the parser's current one and fills name,
 * subName, url and iconUrl from attributes, with iconUrl read from "icon". Absent attributes leave
 * null, since Attributes.getValue returns null for missing names.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLRadioListParser;
import com.belmenix.dorneza2.vcmp.XMLRadioListParser.ItemRadio;

import org.xml.sax.Attributes;

public class RadioItemStartListener implements StartElementListener {

	final XMLRadioListParser parser;
	public RadioItemStartListener(XMLRadioListParser parser) {
		this.parser = parser;
	}
	 
	public void start(Attributes attributes) {
		XMLRadioListParser.setCurrentRadio(parser, new ItemRadio());
		XMLRadioListParser.getCurrentRadio(parser).name = attributes.getValue("name");
		XMLRadioListParser.getCurrentRadio(parser).subName = attributes.getValue("subName");
		XMLRadioListParser.getCurrentRadio(parser).url = attributes.getValue("url");
		XMLRadioListParser.getCurrentRadio(parser).iconUrl = attributes.getValue("icon");
	}


}
