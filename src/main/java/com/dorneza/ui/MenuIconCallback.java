package com.dorneza.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

// callback for displaying of the menu icon from the internet
class MenuIconCallback implements BitmapProcessor {

    final MenuItemAdapter adapter;

    MenuIconCallback(MenuItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String getKey() {
        // The same fixed key is returned for every icon loaded through this callback.
        return "ibrazek";
    }

    @Override
    public Bitmap processBitmap(Bitmap bmp) {
        // Downloaded icons get the same white tint as bundled ones.
        return DrawableUtils.applyTint(bmp, Color.WHITE);
    }

}
