package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager.Source;

/**
 * One image request of ImageManager and the receiver of its result: which url to load (getKey),
 * under which variant name it is cached in memory (getName, null for the plain image), the decode
 * size and config, the transformation after decoding, and the delivery on the main thread (put, or
 * evict when the image cannot be had).
 */
public interface ImageProcessor {

	void put(String path, Bitmap bitmap, Source source);

	void evict(String path);

	String getKey();

	/** Whether the request may use the given cache, a Source ordinal. */
	boolean accepts(int extRefType);

	Bitmap transform(Bitmap source);

	String getName();

	int getMaxWidth();

	int getMaxHeight();

	Bitmap.Config getConfig();
}
