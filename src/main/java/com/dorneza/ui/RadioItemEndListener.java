/*
 * When a radio element closes, adds the parser's current radio to its radio list, which is the
 * object built since the matching start event.
 */
package com.dorneza.ui;

import android.sax.EndElementListener;

import com.belmenix.dorneza2.vcmp.XMLRadioListParser;

public class RadioItemEndListener implements EndElementListener {

	final XMLRadioListParser parser;
	
	public RadioItemEndListener(XMLRadioListParser parser) {
		this.parser = parser;
	}
	
	public void end() {
		XMLRadioListParser.getRadios(parser).add(XMLRadioListParser.getCurrentRadio(parser));
	}

}
