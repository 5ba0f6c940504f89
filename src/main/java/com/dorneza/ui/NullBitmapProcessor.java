/*
 * A bitmap processor that returns null from both processBitmap and getKey, whatever bitmap it is
 * given.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

class NullBitmapProcessor implements BitmapProcessor {
    final MainContentFragment fragment;

    NullBitmapProcessor(MainContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }
}
