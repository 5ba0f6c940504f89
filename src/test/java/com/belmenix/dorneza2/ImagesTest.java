/*
 * Drives the app from its start to check how served images reach the screen. Before each test the
 * static ImageManager instance is cleared, so every test begins with an empty manager. Each test
 * then starts the app and polls views until the bitmap shows the expected colour at pixel (1,1).
 * It also counts how many times the store served each image. The banner test shows that a second
 * start shows the image again without a second request. The product test taps the first top-app
 * row and checks the blurred background of the product screen.
 */
package com.belmenix.dorneza2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.promenadaplusa.R;
import com.handlerexploit.prime.utils.ImageManager;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImagesTest extends AppTestCase {
	/**
	 * ARGB values expected at pixel (1,1) of the served banner image and of the first top-app
	 * image.
	 */
	static final int BANNER1 = 0xff2850dc, RED = 0xffdc2828;

	/** ImageManager lives as long as the process: each test starts as a new process does. */
	@Before
	public void newProcess() throws Exception {
		// The private static field is reached by reflection and set to null, because otherwise a
		// manager left over from an earlier test would carry its state into this one.
		Field instance = ImageManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static AutoImageView banner(ActivityMain activity, int id) {
		// Returns null while the banner container is not yet inflated, so the polling callable
		// answers false instead of throwing.
		return activity.findViewById(id) == null ? null : (AutoImageView) activity.findViewById(id).findViewById(R.id.banner_image);
	}

	static int pixel(AutoImageView view) {
		// Gives 0 for a missing view or for a drawable that is not a bitmap, such as the default
		// resource shown before loading ends. The polls then keep waiting, since neither expected
		// colour is 0.
		return view == null || !(view.getDrawable() instanceof BitmapDrawable) ? 0 : ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	private static void waitForPixel(final ActivityMain activity, final int color) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pixel(banner(activity, R.id.banner1)) == color;
			}
		});
	}

	@Test
	public void bannerShowsServedImageThenFromCacheWithoutRequest() throws Exception {
		waitForPixel(startApp(), BANNER1);
		// The count is still 1 after the second start, so the second display came from cache
		// rather than from a new request.
		assertEquals(1, store.count("/images/banner1.png"));

		waitForPixel(startApp(), BANNER1);
		assertEquals(1, store.count("/images/banner1.png"));
	}

	@Test
	public void productBackgroundIsBlurredServedImage() throws Exception {
		final ActivityMain activity = startApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = activity.findViewById(R.id.topAppsContainer);
				// Every link is checked before use (row inflated, at least one child, image
				// shown), so the poll fails softly until the list is filled.
				return row != null && ((ViewGroup) row).getChildCount() > 0 && pixel((AutoImageView) ((ViewGroup) row).getChildAt(0).findViewById(R.id.image)) == RED;
			}
		});
		((ViewGroup) activity.findViewById(R.id.topAppsContainer)).getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Object f = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
				// Waits both for the fragment in content_frame to be replaced by a FragmentProduct
				// and for its blurred bitmap to exist, because the blur is produced after the
				// screen appears.
				return f instanceof FragmentProduct && FragmentProduct.getBlurredBitmap((FragmentProduct) f) != null;
			}
		});
		FragmentProduct fragment = (FragmentProduct) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		Bitmap blurred = FragmentProduct.getBlurredBitmap(fragment);
		// The blurred copy must be 64 pixels wide and keep the source colour in its corner.
		assertEquals(64, blurred.getWidth());
		assertEquals(RED, blurred.getPixel(0, 0));
		assertTrue(FragmentProduct.getMinimumScale(fragment) > 0);
	}
}
