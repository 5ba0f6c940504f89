/*
 * When a video item opens, makes a new ItemVideo the parser's current video and copies its name,
 * subName and icon attributes into it.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser;

import org.xml.sax.Attributes;

/**
 * create new video object
 */
public class VideoItemStartListener implements StartElementListener {
	final XMLPlusVideoListParser parser;

	public VideoItemStartListener(XMLPlusVideoListParser parser) {
		this.parser = parser;
	}

	@Override
	public void start(Attributes attributes) {

		XMLPlusVideoListParser.setCurrentVideo(parser, new XMLPlusVideoListParser.ItemVideo());

		// Attributes.getValue returns null for an absent attribute, so a missing name, subName or
		// icon leaves that field null.
		XMLPlusVideoListParser.getCurrentVideo(parser).name = attributes.getValue("name");
		XMLPlusVideoListParser.getCurrentVideo(parser).subName = attributes.getValue("subName");
		XMLPlusVideoListParser.getCurrentVideo(parser).iconUrl = attributes.getValue("icon");
	}
}
