package com.belmenix.dorneza2.smsauth;

import java.util.EventObject;

/**
 * A store's SMS reply: TYPE_URL when the text carries a link (url), else TYPE_UNKNOWN.
 */
public class BcmsMsgEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_URL = 1;

	public int type = TYPE_UNKNOWN;
	public String url;
	public String msg;

	public BcmsMsgEvent(Object source) {
		super(source);
	}
}
