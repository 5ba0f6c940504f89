/*
 * Receives the result of an AutoImageView load: the bitmap and its ImageManager source, a failure,
 * or a reset.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager;
import com.belmenix.common.AutoImageView;

public interface ImageLoadListener {

	void onImageLoaded(AutoImageView imageView, Bitmap loadedBitmap, ImageManager.Source source);

	void onImageLoadFailed(AutoImageView imageView);

	void onImageReset(AutoImageView imageView);
}
