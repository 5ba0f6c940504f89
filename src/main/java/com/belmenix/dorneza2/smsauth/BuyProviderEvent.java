package com.belmenix.dorneza2.smsauth;

import java.util.EventObject;

/**
 * The end of a purchase's download: finishStatus is STATUS_OK or STATUS_FAIL.
 */
public class BuyProviderEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public static final int STATUS_FAIL = 0;
	public static final int STATUS_OK = 1;

	public int finishStatus;

	public BuyProviderEvent(Object source) {
		super(source);
	}
}
