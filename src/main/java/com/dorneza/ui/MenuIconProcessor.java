package com.dorneza.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

// tints the menu icons loaded from the internet
class MenuIconProcessor implements BitmapProcessor {

    final MenuItemAdapter adapter;

    MenuIconProcessor(MenuItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String getKey() {
        // The same fixed key is returned for every icon loaded through this processor.
        return "ibrazek";
    }

    @Override
    public Bitmap processBitmap(Bitmap bmp) {
        // Downloaded icons get the same white tint as bundled ones.
        return DrawableUtils.applyTint(bmp, Color.WHITE);
    }

}
