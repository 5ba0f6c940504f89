package com.dorneza.ui;

/**
 * Class that maps information extracted by DownloadUrlParser. 
 *
 */
public class DownloadItem {

	// type constants
	static final int TYPE_MOBILEPAY = 0;
	static final int TYPE_DOWNLOAD = 1;
	static final int TYPE_STREAMING = 2;
	static final int TYPE_RBT = 3; // ringback tone
	static final int TYPE_SIMPLELINK = 4;
	
	public int type;
	
	/**
	 * Represents a URL to download server.
	 */
	public String url;
}
