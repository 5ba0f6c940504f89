/*
 * Builds the radio station list by setting start and end listeners on each radio element under a
 * radios root; no child elements are listened to. The listeners are given this parser and reach
 * the station being filled and the result list through the static accessors. init must run before
 * the root is used.
 */
package com.belmenix.dorneza2.vcmp;

import android.sax.Element;
import android.sax.RootElement;

import com.dorneza.ui.ChannelParser;
import com.dorneza.ui.RadioItemEndListener;
import com.dorneza.ui.RadioItemStartListener;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Parses the radio station list: &lt;radios&gt;&lt;radio name=".." subName=".." url=".." icon=".."/&gt;..&lt;/radios&gt;.
 */
public class XMLRadioListParser implements ChannelParser {
	private RootElement root;
	/**
	 * Created with the parser, so getResult gives an empty list, not null, when no radio element
	 * appears.
	 */
	private LinkedList<ItemRadio> radios = new LinkedList<ItemRadio>();
	private ItemRadio currentRadio;

	public static class ItemRadio implements Serializable {
		private static final long serialVersionUID = 1L;

		public String name;
		public String subName;
		public String url;
		public String iconUrl;
	}

	public static ItemRadio getCurrentRadio(XMLRadioListParser parser) {
		return parser.currentRadio;
	}

	public static void setCurrentRadio(XMLRadioListParser parser, ItemRadio radio) {
		parser.currentRadio = radio;
	}

	public static LinkedList<ItemRadio> getRadios(XMLRadioListParser parser) {
		return parser.radios;
	}

	@Override
	public void init() {
		root = new RootElement("radios");
		// Only radio elements that are direct children of radios fire the listeners; all others
		// are skipped.
		Element radio = root.getChild("radio");
		radio.setStartElementListener(new RadioItemStartListener(this));
		radio.setEndElementListener(new RadioItemEndListener(this));
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@Override
	public Object getResult() {
		return radios;
	}
}
