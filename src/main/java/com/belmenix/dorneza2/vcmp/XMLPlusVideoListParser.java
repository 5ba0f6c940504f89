/*
 * Builds a list of videos, each with its streams, from a videos document. Start and end listeners
 * are set on each video element, and a start listener on each stream inside it. The listeners are
 * given this parser; the video being filled and the result list are reachable from outside only
 * through the static accessors. init must run before the root is used.
 */
package com.belmenix.dorneza2.vcmp;

import android.sax.Element;
import android.sax.RootElement;

import com.dorneza.ui.ChannelParser;
import com.dorneza.ui.VideoItemEndListener;
import com.dorneza.ui.VideoItemStartListener;
import com.dorneza.ui.VideoStreamStartListener;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses the Plus video channels: &lt;videos&gt;&lt;video name=".." subName=".." icon=".."&gt;&lt;stream name=".."
 * url=".."/&gt;..&lt;/video&gt;..&lt;/videos&gt;.
 */
public class XMLPlusVideoListParser implements ChannelParser {
	private RootElement root;
	/**
	 * Created with the parser, so a document with no videos yields an empty list rather than null.
	 */
	private LinkedList<ItemVideo> videoList = new LinkedList<ItemVideo>();
	private ItemVideo currentVideo;

	public static class ItemVideo implements Serializable {
		private static final long serialVersionUID = 1L;

		public String name;
		public String subName;
		public String iconUrl;
		/**
		 * Every video starts with an empty stream list, never null.
		 */
		public List<ItemStream> streamList = new LinkedList<ItemStream>();
	}

	public static class ItemStream implements Serializable {
		private static final long serialVersionUID = 1L;

		public String name;
		public String url;
	}

	public static ItemVideo getCurrentVideo(XMLPlusVideoListParser parser) {
		return parser.currentVideo;
	}

	public static void setCurrentVideo(XMLPlusVideoListParser parser, ItemVideo video) {
		parser.currentVideo = video;
	}

	public static LinkedList<ItemVideo> getVideoList(XMLPlusVideoListParser parser) {
		return parser.videoList;
	}

	@Override
	public void init() {
		root = new RootElement("videos");
		Element video = root.getChild("video");
		video.setStartElementListener(new VideoItemStartListener(this));
		video.setEndElementListener(new VideoItemEndListener(this));
		// Streams are matched only as direct children of a video; a stream element anywhere else
		// is skipped.
		video.getChild("stream").setStartElementListener(new VideoStreamStartListener(this));
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@Override
	public Object getResult() {
		return videoList;
	}
}
