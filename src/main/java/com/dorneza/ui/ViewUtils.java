/*
 * Pairs a visibility change with an alpha fade. show and hide animate only when the view really
 * moves between visible and not visible, and they set the final visibility at once.
 */
package com.dorneza.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shows and hides views, optionally with a fade.
 */
public class ViewUtils {
	public static final int HIDDEN = View.GONE;
	/** Fade time in milliseconds. */
	public static final int DEFAULT_ANIMATION = 300;

	public static void show(View view, int animationTime) {
		if (view.getVisibility() != View.VISIBLE)
			fade(view, 0f, 1f, animationTime);
		view.setVisibility(View.VISIBLE);
	}

	public static void hide(View view, int animationTime) {
		if (view.getVisibility() == View.VISIBLE)
			fade(view, 1f, 0f, animationTime);
		// Hiding always ends in GONE, so setVisibilityAnimated with INVISIBLE also gives GONE.
		view.setVisibility(HIDDEN);
	}

	public static void setVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}

	public static void setVisibilityAnimated(View view, int visibility) {
		if (visibility == View.VISIBLE)
			show(view, DEFAULT_ANIMATION);
		else
			hide(view, DEFAULT_ANIMATION);
	}

	private static void fade(View view, float from, float to, int animationTime) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(animationTime);
		view.startAnimation(animation);
	}
}
