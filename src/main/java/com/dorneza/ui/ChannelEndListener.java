package com.dorneza.ui;

import android.sax.EndElementListener;

/**
 * Adds the current channel object to the parsed list
 */
class ChannelEndListener implements EndElementListener {

	final ChannelListParser parser;

	ChannelEndListener(ChannelListParser parser) {
		this.parser = parser;
	}

	// channel data is completely parsed, store it
	@Override
	public void end() {
		// Subcategories are already attached, because their end events come first.
		parser.channels.add(parser.channel);
	}
}
