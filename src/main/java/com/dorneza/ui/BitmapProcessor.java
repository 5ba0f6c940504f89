package com.dorneza.ui;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before AutoImageView shows it; getKey names the change, so the result
 * is cached apart from the plain image.
 */
public interface BitmapProcessor {

	Bitmap processBitmap(Bitmap bitmap);

	String getKey();
}
