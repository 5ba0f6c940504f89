package com.dorneza.ui;

/**
 * One request of RequestManager: its id, address and parser.
 */
public class ConfigRequest {
	public final int id;
	public final String url;
	final ChannelParser parser;

	ConfigRequest(int id, String url, ChannelParser parser) {
		this.id = id;
		this.url = url;
		this.parser = parser;
	}
}
