package com.dorneza.ui;

import android.graphics.Bitmap;

import com.handlerexploit.prime.utils.ImageManager.Source;
import com.belmenix.common.ScaledAutoImageView;

/**
 * The load request of a ScaledAutoImageView: its url scaled to the view's size, cached under that
 * size. A loaded image fades in; a result for a url that the view no longer shows is dropped.
 */
public class ScaledAutoImageViewProcessor implements ImageProcessor {

	final ScaledAutoImageView view;

	public ScaledAutoImageViewProcessor(ScaledAutoImageView view) {
		this.view = view;
	}

	@Override
	public void put(String path, Bitmap bitmap, Source source) {
		if (path.equals(ScaledAutoImageView.getUrl(view))) {
			view.setImageBitmap(bitmap);

			if (!ScaledAutoImageView.isAnimationStarted(view)) {
				view.startAnimation(ScaledAutoImageView.getFadeInAnimation(view));
			}
		}
	}

	@Override
	public void evict(String path) {
		if (path.equals(ScaledAutoImageView.getUrl(view))) {
			ScaledAutoImageView.useDefaultImage(view);

			if (ScaledAutoImageView.getListener(view) != null) {
				ScaledAutoImageView.getListener(view).onImageReset(view);
			}
		}
	}

	@Override
	public String getKey() {
		return ScaledAutoImageView.getUrl(view);
	}

	@Override
	public boolean accepts(int extRefType) {
		return true;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		return ScaledAutoImageView.scaleBitmap(view, source);
	}

	@Override
	public String getName() {
		return ScaledAutoImageView.getViewWidth(view) + "x" + ScaledAutoImageView.getViewHeight(view);
	}

	@Override
	public int getMaxWidth() {
		return ScaledAutoImageView.getViewWidth(view);
	}

	@Override
	public int getMaxHeight() {
		return ScaledAutoImageView.getViewHeight(view);
	}

	@Override
	public Bitmap.Config getConfig() {
		return Bitmap.Config.ARGB_8888;
	}
}
