/*
 * Adapts one AutoImageView to the image loader's ImageProcessor calls. The view's current url,
 * requested size and optional BitmapProcessor describe the request. put and evict report the
 * outcome back to the view and to its listener.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager.Source;
import com.belmenix.common.AutoImageView;

/**
 * The load request of an AutoImageView: its url at its requested size, changed by its
 * BitmapProcessor if it has one. A result for a url that the view no longer shows is dropped.
 */
public class AutoImageViewProcessor implements ImageProcessor {

	final AutoImageView view;

	public AutoImageViewProcessor(AutoImageView view) {
		this.view = view;
	}

	@Override
	public void put(String path, Bitmap bitmap, Source source) {
		// The view may have moved to another url since the request started, for example in a
		// reused list row; the bitmap is then dropped so it cannot show the wrong image.
		if (path.equals(AutoImageView.getUrl(view))) {
			view.setImageBitmap(bitmap);

			if (AutoImageView.getListener(view) != null) {
				AutoImageView.getListener(view).onImageLoaded(view, bitmap, source);
			}
		}
	}

	@Override
	public void evict(String path) {
		// A failure for a url the view no longer shows is ignored as well; otherwise the view
		// falls back to its default image.
		if (path.equals(AutoImageView.getUrl(view))) {
			AutoImageView.useDefaultImage(view);

			if (AutoImageView.getListener(view) != null) {
				AutoImageView.getListener(view).onImageLoadFailed(view);
			}
		}
	}

	@Override
	public String getKey() {
		return AutoImageView.getUrl(view);
	}

	@Override
	public boolean accepts(int extRefType) {
		return true;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		BitmapProcessor processor = AutoImageView.getRequestListener(view);
		// Without a BitmapProcessor, the decoded bitmap is passed through unchanged.
		return processor != null ? processor.processBitmap(source) : source;
	}

	@Override
	public String getName() {
		BitmapProcessor processor = AutoImageView.getRequestListener(view);
		return processor != null ? processor.getKey() : null;
	}

	@Override
	public int getMaxWidth() {
		return AutoImageView.getRequestedWidth(view);
	}

	@Override
	public int getMaxHeight() {
		return AutoImageView.getRequestedHeight(view);
	}

	@Override
	public Bitmap.Config getConfig() {
		// ARGB_8888 uses four bytes per pixel, so a 200 by 100 image takes 80,000 bytes.
		return Bitmap.Config.ARGB_8888;
	}
}
