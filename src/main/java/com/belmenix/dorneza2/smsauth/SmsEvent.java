package com.belmenix.dorneza2.smsauth;

import com.dorneza.ui.StringPair;

import java.util.EventObject;

/**
 * One incoming SMS: sms.key is the sender's number, sms.value the text.
 */
public class SmsEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public final StringPair sms;

	public SmsEvent(Object source, StringPair sms) {
		super(source);
		this.sms = sms;
	}
}
