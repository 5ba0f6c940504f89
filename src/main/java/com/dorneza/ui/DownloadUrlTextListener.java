/*
 * Copies the text of a downloadUrl child tag into the parser's current item, replacing any earlier
 * value.
 */
package com.dorneza.ui;

import android.sax.EndTextElementListener;

/**
 * Listener class for tag content event.
 */
class DownloadUrlTextListener implements EndTextElementListener
{
    final DownloadUrlParser owner;

    DownloadUrlTextListener(DownloadUrlParser owner)
    {
        this.owner = owner;
    }

    @Override
    public void end(String body)
    {
        owner.currentItem.url = body;
    }
}
