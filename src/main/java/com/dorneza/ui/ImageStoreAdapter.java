/*
 * Wraps a KeyedImageStore as an ImageProcessor, forwarding put, evict and getKey to it. As a
 * processor it accepts every reference type and returns bitmaps unchanged. It also reports a null
 * name, 0 for both maximum sizes, and ARGB_8888.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager.Source;

public class ImageStoreAdapter implements ImageProcessor {

	private KeyedImageStore store;

	public ImageStoreAdapter(KeyedImageStore store) {
		super();
		this.store = store;
	}

	@Override
	public void put(String path, Bitmap bitmap, Source source) {
		store.put(path, bitmap, source);
	}

	@Override
	public void evict(String path) {
		store.evict(path);
	}

	@Override
	public String getKey() {
		return store.getKey();
	}

	@Override
	public boolean accepts(int extRefType) {
		return true;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		return source;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getMaxWidth() {
		return 0;
	}

	@Override
	public int getMaxHeight() {
		return 0;
	}

	@Override
	public Bitmap.Config getConfig() {
		return Bitmap.Config.ARGB_8888;
	}

}
