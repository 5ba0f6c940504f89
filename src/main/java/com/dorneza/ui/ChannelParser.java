package com.dorneza.ui;

import android.sax.RootElement;

/**
 * A SAX definition of one XML answer: init builds the element tree on a new root, the parse
 * fills the result.
 */
public interface ChannelParser {

	void init();

	RootElement getRootElement();

	Object getResult();
}
