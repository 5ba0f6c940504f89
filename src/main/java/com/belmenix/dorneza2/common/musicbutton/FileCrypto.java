package com.belmenix.dorneza2.common.musicbutton;

/**
 * The encoding of files in the audio cache. The proxy only streams (it keeps no cache), so
 * nothing encodes or decodes with it.
 */
public enum FileCrypto {
	ROT13
}
