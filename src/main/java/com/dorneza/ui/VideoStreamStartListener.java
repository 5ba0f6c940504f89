/*
 * For each stream element, builds an ItemStream from its name and url attributes and adds it to
 * the current video's streamList.
 */
package com.dorneza.ui;

import android.sax.StartElementListener;

import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser;

import org.xml.sax.Attributes;

/**
 * create new video stream
 */
public class VideoStreamStartListener implements StartElementListener {
	final XMLPlusVideoListParser parser;

	public VideoStreamStartListener(XMLPlusVideoListParser parser) {
		this.parser = parser;
	}

	@Override
	public void start(Attributes attributes) {
		XMLPlusVideoListParser.ItemStream itemStream = new XMLPlusVideoListParser.ItemStream();

		itemStream.name = attributes.getValue("name");
		itemStream.url = attributes.getValue("url");

		// Adds to whichever video VideoItemStartListener set most recently, so a stream must
		// follow the opening of a video item.
		XMLPlusVideoListParser.getCurrentVideo(parser).streamList.add(itemStream);
	}
}
