/*
 * Callback that SmsAuthManager implements to receive each incoming SMS as an SmsEvent.
 */
package com.dorneza.ui;

import com.belmenix.dorneza2.smsauth.SmsEvent;

public interface SmsAuthListener {
	public void onSms(SmsEvent e);
}
