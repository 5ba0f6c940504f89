/*
 * When a video item closes, appends the parser's current video, set up by VideoItemStartListener
 * and filled with streams, to the parser's video list.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser;

/**
 * add video to list
 */
public class VideoItemEndListener implements EndElementListener {
	final XMLPlusVideoListParser parser;

	public VideoItemEndListener(XMLPlusVideoListParser parser) {
		this.parser = parser;
	}

	@Override
	public void end() {
		XMLPlusVideoListParser.getVideoList(parser).add(XMLPlusVideoListParser.getCurrentVideo(parser));
	}
}
