/*
 * Bitmap helpers. createDrawable wraps a bitmap with the context's resources, so the drawable
 * takes the screen density into account. applyTint draws the bitmap once through a SRC_IN colour
 * filter onto a new canvas.
 */
package com.dorneza.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

	public static Drawable createDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Returns a copy of the bitmap painted in the colour, keeping its alpha.
	 */
	public static Bitmap applyTint(Bitmap bitmap, int color) {
		// The result is always ARGB_8888 and the same size as the source, which stays unchanged.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
