/*
 * Declares a store that takes bitmaps by path together with their Source, and evicts them by path.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager.Source;

public interface ImageStore {

	void put(String path, Bitmap bitmap, Source source);

	void evict(String path);

}
