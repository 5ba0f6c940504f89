/*
 * Draws its own bitmap, pre-scaled to the view's content size, instead of letting ImageView
 * transform a drawable. scaleBitmap renders a source into a new ARGB_8888 bitmap of viewWidth x
 * viewHeight using the matrix built by createDrawable from the current scale type. onDraw copies
 * that bitmap at the padding offset when its size matches the clip area. Otherwise it records the
 * new size, shows the placeholder and asks imageManager to load again through loadCallback.
 * Placeholders from android:src are decoded, scaled and kept in a static map that all instances
 * share.
 */
package com.belmenix.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.handlerexploit.prime.utils.ImageManager;
import com.dorneza.ui.ScaledAutoImageViewProcessor;
import com.dorneza.ui.ImageLoadCallback;
import com.dorneza.ui.ImageProcessor;

import java.util.HashMap;

public class ScaledAutoImageView extends ImageView {
	private	static final	String TAG = "AutoImageView";

	/**
	 * Gates every timing and debug log in this class; only the warning for decoding an uncached
	 * resource is written regardless.
	 */
	private	static boolean debugEnabled = false;
	/**
	 * Static and shared by all instances: one bitmap per resource id, keyed by Integer. When a
	 * view of another size needs an id, its entry is replaced.
	 */
	private static HashMap		resourceBitmapCache	= new HashMap();

	private ImageProcessor loadCallback;

	private ImageManager imageManager;
	private ImageLoadCallback listener;

	/**
	 * What onDraw actually paints; setImageBitmap sets only this field and never passes the bitmap
	 * to ImageView.
	 */
	private Bitmap		bitmap;
	private String		url;
	/**
	 * Content size without padding, which scaleBitmap targets; written by updateViewSize and by
	 * onDraw from the clip bounds.
	 */
	private int			viewWidth;
	private int			viewHeight;
	private int			srcResId;
	private boolean		cropToPadding;
	/**
	 * createDrawable writes into this same object for CENTER, CENTER_CROP, CENTER_INSIDE and the
	 * FIT_START/CENTER/END modes, so a matrix passed to setImageMatrix gets overwritten there.
	 */
	private Matrix		imageMatrix;
	private Animation	fadeInAnimation;
	private boolean		animationStarted;
	// Matrix scaling modes, looked up by toScaleToFit()
	private static final Matrix.ScaleToFit[] scaleToFitValues = new Matrix.ScaleToFit[] {
			Matrix.ScaleToFit.FILL,
			Matrix.ScaleToFit.START,
			Matrix.ScaleToFit.CENTER,
			Matrix.ScaleToFit.END		};
	/**
	 * Reused by every onDraw so that no Rect is allocated per frame.
	 */
	private Rect clipBounds;


	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static int getViewWidth(ScaledAutoImageView x) {
		return x.viewWidth;
	}

	public static int getViewHeight(ScaledAutoImageView x) {
		return x.viewHeight;
	}

	public static Animation getFadeInAnimation(ScaledAutoImageView x) {
		return x.fadeInAnimation;
	}

	public static boolean isAnimationStarted(ScaledAutoImageView x) {
		return x.animationStarted;
	}

	public static String getUrl(ScaledAutoImageView x) {
		return x.url;
	}

	public static ImageManager getImageManager(ScaledAutoImageView x) {
		return x.imageManager;
	}

	public static ImageLoadCallback getListener(ScaledAutoImageView x) {
		return x.listener;
	}

	public ScaledAutoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageMatrix = new Matrix();
		loadCallback = new ScaledAutoImageViewProcessor(this);
		clipBounds = new Rect();

		init(context, attrs, 0);
	}

	public ScaledAutoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageMatrix = new Matrix();
		loadCallback = new ScaledAutoImageViewProcessor(this);
		clipBounds = new Rect();
		init(context, attrs, defStyle);
	}

	public static ImageProcessor getLoadCallback(ScaledAutoImageView x) {
		return x.loadCallback;
	}

	/**
	 * Returns true when any pixel is not fully transparent. The break leaves only the inner loop,
	 * so the scan goes on with later columns, but the result stays true. It is called only when
	 * debugEnabled is set.
	 */
	private boolean hasVisiblePixels(Bitmap bitmap) {
		boolean result = false;

		for (int i = 0; i < bitmap.getWidth(); i++) {
			for (int j = 0; j < bitmap.getHeight(); j++) {
				if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
					result = true;
					break;
				}

			}
		}

		return result;
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		super.setImageMatrix(matrix);

		if (debugEnabled) Log.w(TAG, "Setting ViewMatrix: " + matrix);
		// Kept so that createDrawable can use it for MATRIX scaling and as its working matrix.
		imageMatrix = matrix;
	}

	public static Bitmap scaleBitmap(ScaledAutoImageView x, Bitmap src) {
		return x.scaleBitmap(src);
	}

	/**
	 * Returns null for a null source. It returns the source untouched when no size can be found or
	 * when the sizes already match. Otherwise it returns a new bitmap and recycles the source, so
	 * callers must not use the source afterwards.
	 */
	private Bitmap scaleBitmap(Bitmap src) {
		Bitmap result = null;

		if (src != null) {
			if (viewWidth <= 0 || viewHeight <= 0) {
				updateViewSize();

				if (viewWidth <= 0 || viewHeight <= 0) {
					result = src;	// We cant scale now! Let this bitmap fly untouched!
				}
			}

			if (result == null) {
				if (src.getWidth() != viewWidth || src.getHeight() != viewHeight) {
					// This is supposed to simulate Bitmap to Drawable conversion
					Pair objects = createDrawable(src, viewWidth, viewHeight);

					BitmapDrawable drawable = (BitmapDrawable) objects.first;
					Matrix drawMatrix = (Matrix) objects.second;

					// For a 400x200 source and a 100x100 view, this is a 100x100 canvas that the
					// drawable is drawn into through the matrix.
					result = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(result);

					// Without a matrix or top/left padding, the drawable's own bounds already
					// place it.
					if (drawMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
						drawable.draw(canvas);
					} else {
						// The clip uses the view's laid-out bounds, while the canvas is only
						// viewWidth x viewHeight.
						if (cropToPadding) {
							int scrollX = getScrollX();
							int scrollY = getScrollY();
							canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
									scrollX + getRight() - getLeft() - getPaddingRight(),
									scrollY + getBottom() - getTop() - getPaddingBottom());
						}

						if (drawMatrix != null) {
							canvas.concat(drawMatrix);
						}

						drawable.draw(canvas);
					}

					if (result != null) {
						// src is recycled here.
						if (result != src) {
							src.recycle();
							System.gc();
						}

						// Logs the inputs that produced a fully transparent result.
						if (debugEnabled && !hasVisiblePixels(result)) {
							Log.e(TAG, "Image corrupted! Debug incoming.");
							Log.e(TAG, "DrawMatrix: " + drawMatrix);
							Log.e(TAG, "ViewMatrix: " + imageMatrix);
							Log.e(TAG, "CropToPadding: " + cropToPadding);
							Log.e(TAG, "ScaleType: " + getScaleType());
							Log.e(TAG, "Drawable bounds: " + drawable.getBounds());
							Log.e(TAG, "Drawable intrinsics: " + drawable.getIntrinsicWidth() + " x " + drawable.getIntrinsicHeight());
							Log.e(TAG, "View size: " + (getWidth() - getPaddingLeft() - getPaddingRight()) + " x " + (getHeight() - getPaddingTop() - getPaddingBottom()));
						}
					}
				} else {
					result = src;
				}
			}
		}

		return result;
	}

	/**
	 * Returns the source wrapped in a BitmapDrawable together with the matrix to draw it through.
	 * The matrix is null when the bounds alone place the image.
	 */
	private Pair createDrawable(Bitmap src, int viewWidth, int viewHeight) {
		BitmapDrawable drawable = new BitmapDrawable(getResources(), src);

		Matrix drawMatrix = new Matrix();

		RectF viewSizeF = new RectF();
		RectF bitmapSizeF = new RectF();

		int dwidth = drawable.getIntrinsicWidth();
		int dheight = drawable.getIntrinsicHeight();
		ScaleType scaleType = getScaleType();

		// An unknown (negative) intrinsic dimension counts as fitting.
		boolean fits = (dwidth < 0 || viewWidth == dwidth) && (dheight < 0 || viewHeight == dheight);

		// FIT_XY, or a source with no positive intrinsic size, takes the else branch and is
		// stretched through its bounds.
		if (dwidth > 0 && dheight > 0 && ScaleType.FIT_XY != scaleType) {
			drawable.setBounds(0, 0, dwidth, dheight);

			if (ScaleType.MATRIX == scaleType) {
				// Use the specified matrix as-is.
				if (imageMatrix.isIdentity()) {
					drawMatrix = null;
				} else {
					drawMatrix = imageMatrix;
				}
			} else if (fits) {
				// The bitmap fits exactly, no transform needed.
				drawMatrix = null;
			} else if (ScaleType.CENTER == scaleType) {
				drawMatrix = imageMatrix;
				// Center bitmap in view, no scaling.
				drawMatrix.setTranslate((int) ((viewWidth - dwidth) * 0.5f + 0.5f), (int) ((viewHeight - dheight) * 0.5f + 0.5f));
			} else if (ScaleType.CENTER_CROP == scaleType) {
				drawMatrix = imageMatrix;
				float scale;

				float dx = 0, dy = 0;

				// For a 400x200 image in a 100x100 view, 40000 > 20000, so scale = 100/200 = 0.5
				// and dx = (100 - 200) * 0.5 = -50. The shift is then (int)(-49.5) = -49, because
				// the cast truncates toward zero.
				if (dwidth * viewHeight > viewWidth * dheight) {
					scale = (float) viewHeight / (float) dheight;
					dx = (viewWidth - dwidth * scale) * 0.5f;
				} else {
					scale = (float) viewWidth / (float) dwidth;
					dy = (viewHeight - dheight * scale) * 0.5f;
				}

				drawMatrix.setScale(scale, scale);
				drawMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
			} else if (ScaleType.CENTER_INSIDE == scaleType) {
				drawMatrix = imageMatrix;

				float scale;
				float dx;
				float dy;

				// For 300x150 in 100x100, scale = min(0.333, 0.667) = 0.333. Then dx = (int)(0 +
				// 0.5) = 0 and dy = (int)(25 + 0.5) = 25.
				if (dwidth <= viewWidth && dheight <= viewHeight) {
					scale = 1.0f;
				} else {
					scale = Math.min((float) viewWidth / (float) dwidth, (float) viewHeight / (float) dheight);
				}

				dx = (int) ((viewWidth - dwidth * scale) * 0.5f + 0.5f);
				dy = (int) ((viewHeight - dheight * scale) * 0.5f + 0.5f);

				drawMatrix.setScale(scale, scale);
				drawMatrix.postTranslate(dx, dy);
			} else {
				// Generate the required transform.
				bitmapSizeF.set(0, 0, dwidth, dheight);
				viewSizeF.set(0, 0, viewWidth, viewHeight);

				drawMatrix = imageMatrix;
				// Only FIT_START, FIT_CENTER and FIT_END reach this branch, because FIT_XY,
				// MATRIX, CENTER, CENTER_CROP and CENTER_INSIDE are all handled above.
				drawMatrix.setRectToRect(bitmapSizeF, viewSizeF, toScaleToFit(scaleType));
			}
		} else {
			// Empty bitmap or FIT_XY: stretch the drawable over the whole view.
			drawable.setBounds(0, 0, viewWidth, viewHeight);
			drawMatrix = null;
		}

		return Pair.create(drawable, drawMatrix);
	}

	/**
	 * Converts the 1-based idx to an array index: FIT_XY gives FILL, FIT_START gives START,
	 * FIT_CENTER gives CENTER and FIT_END gives END.
	 */
	private static Matrix.ScaleToFit toScaleToFit(ImageView.ScaleType st) {
		int idx = 0;

		switch (st) {
			case FIT_XY:
				idx = 1;
				break;
			case FIT_START:
				idx = 2;
				break;
			case FIT_CENTER:
				idx = 3;
				break;
			case FIT_END:
				idx = 4;
				break;
			case CENTER:
				idx = 5;
				break;
			case CENTER_CROP:
				idx = 6;
				break;
			case CENTER_INSIDE:
				idx = 7;
				break;
		}

		return scaleToFitValues[idx - 1];
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (!isInEditMode()) {
			imageManager = ImageManager.getInstance(context);
		}

		if (attrs != null) {
			srcResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
			cropToPadding = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "cropToPadding", false);
		}

		// Check and load resource image
		if (srcResId > 0 && !resourceBitmapCache.containsKey(srcResId)) {
			// If no size can be found yet, scaleBitmap returns the decoded bitmap unscaled, and
			// that is what gets cached. setImageResource rescales it later.
			Bitmap scaledBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), srcResId));

			if (scaledBitmap != null) {
				resourceBitmapCache.put(Integer.valueOf(srcResId), scaledBitmap);
			}
		}

		// Fades from transparent to opaque over 150 ms, and setFillAfter keeps the final alpha.
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(150);
		fadeInAnimation.setFillAfter(true);
	}

	public void loadImageUrl(String url) {
		long t0 = System.currentTimeMillis();

		// A null url always goes through and resets the view; the same url is skipped.
		if (url == null || !url.equals(this.url)) {
			if (url != null) {
				// Refreshes viewWidth and viewHeight before the cache lookup and the load.
				updateViewSize();
				this.url = url;

				if (imageManager.isInMemory(ImageManager.getCacheKey(url), loadCallback)) {
					// Unlike AutoImageView, no listener is called on a memory hit.
					setImageBitmap(imageManager.getFromMemory(ImageManager.getCacheKey(url), loadCallback));
				} else {
					useDefaultImage();
					imageManager.load(loadCallback);
				}
			} else {
				this.url = null;
				useDefaultImage();

				if (listener != null) {
					listener.onImageReset(this);
				}
			}

			long t1 = System.currentTimeMillis();

			if (debugEnabled && (t1 - t0) > 4) Log.w(TAG, "setImageURI() for: " + ImageManager.getCacheKey(this.url) + " took: " + (t1 - t0) + " ms");
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		if (uri != null) {
			loadImageUrl(uri.toString());
		}
	}

	public static void useDefaultImage(ScaledAutoImageView x) {
		x.useDefaultImage();
	}

	private void useDefaultImage() {
		if (debugEnabled) Log.d(TAG, "Using default resource for: " + ImageManager.getCacheKey(url));
		if (srcResId > 0) {
			setImageResource(srcResId);
		}
	}

	/**
	 * Uses the same fallback as AutoImageView.updateRequestedSize: laid-out size, then measured
	 * size, then layout params, with padding taken off positive values only.
	 */
	public void updateViewSize() {
		int w = getWidth();
		int h = getHeight();

		if (w <= 0 || h <= 0) {
			w = getMeasuredWidth();
			h = getMeasuredHeight();
		}

		if ((w <= 0 || h <= 0) && getLayoutParams() != null) {
			w = getLayoutParams().width;
			h = getLayoutParams().height;
		}

		if (w > 0) w -= (getPaddingLeft() + getPaddingRight());
		if (h > 0) h -= (getPaddingTop() + getPaddingBottom());

		viewWidth = w;
		viewHeight = h;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		long t0 = System.currentTimeMillis();
		// The ImageView's own drawable is left as it was; invalidate makes onDraw paint this
		// field.
		bitmap = bm;

		invalidate();
		long t1 = System.currentTimeMillis();

		if (debugEnabled && (t1 - t0) > 4) Log.w(TAG, "setImageBitmap() for: " + ImageManager.getCacheKey(url) + " took: " + (t1 - t0) + " ms");
	}

	@Override
	public void setImageResource(int resId) {
		// Does not call super, so the resource reaches the screen only as a bitmap that onDraw
		// paints.
		long t0 = System.currentTimeMillis();

		// Another size is scaled from the decoded resource, so the bitmap that other views show stays
		// intact; the new one is stored under the same id.
		if (resourceBitmapCache.containsKey(Integer.valueOf(resId))) {
			Bitmap cachedBitmap = (Bitmap) resourceBitmapCache.get(Integer.valueOf(resId));

			// A null cached entry leaves the current bitmap in place.
			if (cachedBitmap != null) {
				updateViewSize();

				if (cachedBitmap.getWidth() != viewWidth || cachedBitmap.getHeight() != viewHeight) {
					if (debugEnabled) Log.w(TAG, "Scalling resource on the fly: " + resId);

					// Decodes afresh rather than scaling the cached bitmap; scaleBitmap recycles
					// what it is given, so the shared copy is not touched.
					cachedBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), resId));
					resourceBitmapCache.put(Integer.valueOf(resId), cachedBitmap);
				}

				setImageBitmap(cachedBitmap);
			}
		} else {
			Log.w(TAG, "Decoding resource on the fly: " + resId);
			Bitmap cachedBitmap = BitmapFactory.decodeResource(getResources(), resId);

			if (cachedBitmap != null) {
				updateViewSize();

				if (cachedBitmap.getWidth() != viewWidth || cachedBitmap.getHeight() != viewHeight) {
					if (debugEnabled) Log.w(TAG, "Scalling resource on the fly: " + resId);

					cachedBitmap = scaleBitmap(cachedBitmap);
					// The map is written only when the bitmap was rescaled; an exact-size decode
					// is shown but not cached, so the next call decodes it again.
					resourceBitmapCache.put(Integer.valueOf(resId), cachedBitmap);
				}

				setImageBitmap(cachedBitmap);
			}
		}

		invalidate();
		long t1 = System.currentTimeMillis();

		if (debugEnabled && (t1 - t0) > 4) Log.w(TAG, "setImageResource() for: " + ImageManager.getCacheKey(url) + " took: " + (t1 - t0) + " ms");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long t0 = System.currentTimeMillis();

		if (bitmap != null && !bitmap.isRecycled()) {
			// With clip bounds (0,0,220,120) and 10 px padding on each side, the content area is
			// 200x100; a 200x100 bitmap is drawn at (10,10).
			canvas.getClipBounds(clipBounds);

			int cW = clipBounds.right - clipBounds.left - getPaddingRight() - getPaddingLeft();
			int cH = clipBounds.bottom - clipBounds.top - getPaddingBottom() - getPaddingTop();

			if (bitmap.getWidth() == cW && bitmap.getHeight() == cH) {
				canvas.drawBitmap(bitmap, (float) getPaddingLeft(), (float) getPaddingTop(), null);
			} else { // Bitmap size differs from the canvas: show the default image and reload at the new size
				// Adopting the canvas size here makes the next load and scale target what is
				// actually drawn.
				viewWidth = cW;
				viewHeight = cH;

				// This goes through setImageResource and setImageBitmap, so the placeholder
				// replaces the bitmap until the load delivers.
				useDefaultImage();
				imageManager.load(loadCallback);

				if (debugEnabled) Log.w(TAG, "onDraw Bitmap.width/height != Canvas.width/height! Scheduling rescale.");
			}
		} else {
			// With no usable bitmap, ImageView draws whatever drawable it holds.
			super.onDraw(canvas);
		}

		long t1 = System.currentTimeMillis();
		if (debugEnabled && ((t1 - t0) > 4)) Log.w(TAG, "onDraw() for: " + ImageManager.getCacheKey(url) + " took: " + (t1 - t0) + " ms");
	}
}
