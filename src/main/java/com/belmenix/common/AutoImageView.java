/*
 * Shows an image fetched by URL through ImageManager, with the android:src resource as the
 * placeholder. loadImage looks up the URL's cache key in memory: on a hit the bitmap is set at
 * once and the listener is told, and on a miss the placeholder is shown and loadCallback, an
 * AutoImageViewProcessor built around this view, is passed to imageManager.load. The static
 * accessors let other code read this view's url, listener, processor and requested size. Calls
 * that take more than 4 ms are logged as warnings. requestLayout is ignored for every instance
 * until enableRequestLayout is called.
 */
package com.belmenix.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.handlerexploit.prime.utils.ImageManager;
import com.dorneza.ui.AutoImageViewProcessor;
import com.dorneza.ui.BitmapProcessor;
import com.dorneza.ui.ImageLoadListener;
import com.dorneza.ui.ImageProcessor;

public class AutoImageView extends ImageView {
	private	static final	String TAG = "AutoImageView";

	/**
	 * Static, so one switch covers every instance; it gates only the debug logs, and the slow-call
	 * warnings are written whether it is set or not.
	 */
	public static boolean debugEnabled = false;

	/*
	 *  While false, requestLayout() calls are swallowed; use forceRequestLayout() to bypass this.
	 */
	private static boolean requestLayoutAllowed = false;

	/**
	 * Created in each constructor before init, and passed to imageManager for both the memory
	 * lookup and the load request.
	 */
	private ImageProcessor loadCallback;

	private ImageManager imageManager;
	private ImageLoadListener listener;

	private String url;
	/**
	 * Stays 0 when there are no attributes and is -1 when android:src is absent; useDefaultImage
	 * uses it only when it is positive.
	 */
	private int srcResId;

	/**
	 * The processor from the last loadImage call; it is part of the check that decides whether a
	 * call starts a new load.
	 */
	private BitmapProcessor requestListener;
	/**
	 * Filled either by onSizeChanged, which rounds up to a power of two, or by
	 * updateRequestedSize, which keeps the padded-out size exactly.
	 */
	private int requestedHeight;
	private int requestedWidth;


	public static String getUrl(AutoImageView x) {
		return x.url;
	}

	public static ImageLoadListener getListener(AutoImageView x) {
		return x.listener;
	}

	public static int getRequestedHeight(AutoImageView x) {
		return x.requestedHeight;
	}

	public static int getRequestedWidth(AutoImageView x) {
		return x.requestedWidth;
	}

	/**
	 * Static and one-way; once set, it lets requestLayout through for every instance.
	 */
	public static void enableRequestLayout() {
		requestLayoutAllowed = true;
	}

	public static BitmapProcessor getRequestListener(AutoImageView x) {
		return x.requestListener;
	}

	public AutoImageView(Context context) {
		super(context);
		loadCallback = new AutoImageViewProcessor(this);
		init(context, null, 0);
	}

	public AutoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadCallback = new AutoImageViewProcessor(this);
		init(context, attrs, 0);
	}

	public AutoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadCallback = new AutoImageViewProcessor(this);
		init(context, attrs, defStyle);
	}

	public static ImageProcessor getLoadCallback(AutoImageView x) {
		return x.loadCallback;
	}


	/**
	 * Returns the smallest k with 2^k >= number for positive input. For 100: 99 has 25 leading
	 * zeros, so 32 - 25 = 7 and 2^7 = 128. For 1 it returns 0, and 0 also gives 0.
	 */
	private int ceilLog2(int number) {
		return (number == 0) ? 0 : 32 - Integer.numberOfLeadingZeros(number - 1);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w > 0 && h > 0) {
			if (debugEnabled) Log.d(TAG, "Got new view size: " + w + " x " + h);

			// A 300 px width becomes 2^9 = 512; padding is not subtracted here.
			requestedWidth = (int) Math.pow(2, ceilLog2(w));
			requestedHeight = (int) Math.pow(2, ceilLog2(h));

			if (debugEnabled) Log.d(TAG, "Set requested Image size: " + requestedWidth + " x " + requestedHeight);
		}
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// imageManager stays null in edit mode, and loadImage dereferences it whenever the url is
		// non-null.
		if (!isInEditMode()) {
			imageManager = ImageManager.getInstance(context);
		}

		if (attrs != null) {
			srcResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
		}
	}

	public void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}

	public void loadImageUrl(String url) {
		if (debugEnabled) Log.d(TAG, "setImageURI for: " + url + " t0: " + System.currentTimeMillis());
		loadImage(url, null);
	}

	public void loadImage(String url, BitmapProcessor processor) {
		long t0 = System.currentTimeMillis();

		// A null url always goes through and resets the view. A new url, or a non-null processor
		// that is not equal to the stored one, starts a load. The same url with a null processor
		// is skipped, and the old processor is kept.
		if (url == null || !url.equals(this.url) || (processor != null && !processor.equals(requestListener))) {
			this.url = url;
			this.requestListener = processor;

			if (this.url != null) {
				if (imageManager.isInMemory(ImageManager.getCacheKey(url), loadCallback)) {
					Bitmap bitmap = imageManager.getFromMemory(ImageManager.getCacheKey(url), loadCallback);
					setImageBitmap(bitmap);

					if (listener != null) {
						listener.onImageLoaded(AutoImageView.this, bitmap, ImageManager.Source.MEMORY);
					}
				} else {
					// The placeholder stays until the async load delivers; the listener is not
					// called on this path.
					useDefaultImage();
					imageManager.load(loadCallback);
				}
			} else {
				useDefaultImage();

				if (listener != null) {
					listener.onImageReset(AutoImageView.this);
				}
			}

			long t1 = System.currentTimeMillis();

			// 4 ms is the threshold used by every timing check in this class, and this warning
			// does not depend on debugEnabled.
			if ((t1 - t0) > 4) Log.w(TAG, "setImageURI() for: " + ImageManager.getCacheKey(this.url) + " took: " + (t1 - t0) + " ms");
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		// A null uri is ignored, so unlike loadImageUrl(null) it does not reset the view or notify
		// the listener.
		if (uri != null) {
			loadImageUrl(uri.toString());
		}
	}

	public static void useDefaultImage(AutoImageView x) {
		x.useDefaultImage();
	}

	private void useDefaultImage() {
		if (debugEnabled) Log.d(TAG, "Using default resource for: " + ImageManager.getCacheKey(url));

		// When there is no positive resource id, the current drawable is left in place.
		if (srcResId > 0) {
			setImageResource(srcResId);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		long t0 = System.currentTimeMillis();
		super.draw(canvas);
		long t1 = System.currentTimeMillis();
		if ((t1 - t0) > 4) Log.w(TAG, "draw() for: " + ImageManager.getCacheKey(url) + " took: " + (t1 - t0) + " ms");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long t0 = System.currentTimeMillis();
		super.onDraw(canvas);
		long t1 = System.currentTimeMillis();
		if ((t1 - t0) > 4) Log.w(TAG, "onDraw() for: " + ImageManager.getCacheKey(url) + " took: " + (t1 - t0) + " ms");
	}

	@Override
	public void invalidate() {
		if (debugEnabled) Log.d(TAG, "invalidate()");
		super.invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		long t0 = System.currentTimeMillis();
		super.setImageBitmap(bm);
		long t1 = System.currentTimeMillis();
		if ((t1 - t0) > 4) Log.w(TAG, "setImageBitmap() for: " + ImageManager.getCacheKey(url) + " took: " + (t1 - t0) + " ms");
	}

	@Override
	public void requestLayout() {
		if (debugEnabled) Log.d(TAG, "requestLayout()");

		// Swallowed while the static flag is false; forceRequestLayout goes around the flag.
		if (requestLayoutAllowed) {
			super.requestLayout();
		}
	}

	public void forceRequestLayout() {
		super.requestLayout();
	}

	/**
	 * Tries the laid-out size first, then the measured size, then the layout params, and takes
	 * padding off only from positive values. Before layout, with params 200 wide and 8 px padding
	 * on each side, the result is 184. Negative params such as MATCH_PARENT are stored as they
	 * are.
	 */
	public void updateRequestedSize() {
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

		requestedWidth	= w;
		requestedHeight	= h;
	}
}
