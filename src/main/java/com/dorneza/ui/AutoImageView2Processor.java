package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager.Source;
import com.belmenix.common.AutoImageView2;

/**
 * The load request of an AutoImageView2: its url scaled to the view's size, cached under that
 * size. A loaded image fades in; a result for a url that the view no longer shows is dropped.
 */
public class AutoImageView2Processor implements ImageProcessor {

	final AutoImageView2 view;

	public AutoImageView2Processor(AutoImageView2 view) {
		this.view = view;
	}

	@Override
	public void put(String path, Bitmap bitmap, Source source) {
		if (path.equals(AutoImageView2.getUrl(view))) {
			view.setImageBitmap(bitmap);

			if (!AutoImageView2.isAnimationStarted(view)) {
				view.startAnimation(AutoImageView2.getFadeInAnimation(view));
			}
		}
	}

	@Override
	public void evict(String path) {
		if (path.equals(AutoImageView2.getUrl(view))) {
			AutoImageView2.useDefaultImage(view);

			if (AutoImageView2.getListener(view) != null) {
				AutoImageView2.getListener(view).onImageReset(view);
			}
		}
	}

	@Override
	public String getKey() {
		return AutoImageView2.getUrl(view);
	}

	@Override
	public boolean accepts(int extRefType) {
		return true;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		return AutoImageView2.scaleBitmap(view, source);
	}

	@Override
	public String getName() {
		return AutoImageView2.getViewWidth(view) + "x" + AutoImageView2.getViewHeight(view);
	}

	@Override
	public int getMaxWidth() {
		return AutoImageView2.getViewWidth(view);
	}

	@Override
	public int getMaxHeight() {
		return AutoImageView2.getViewHeight(view);
	}

	@Override
	public Bitmap.Config getConfig() {
		return Bitmap.Config.ARGB_8888;
	}
}
