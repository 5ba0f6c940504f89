/*
 * Callback for BcmsMsgEvent messages; SmsReplyListener implements it.
 */
package com.dorneza.ui;

import com.belmenix.dorneza2.smsauth.BcmsMsgEvent;

public interface BcmsMsgListener
{
    void onMessage(BcmsMsgEvent msg);
}
