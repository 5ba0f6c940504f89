package com.belmenix.dorneza2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.BlurBitmapProcessor;
import com.handlerexploit.prime.utils.ImageManager;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubs.store.Screen;
import stubs.store.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImagesTest extends AppTestCase {
	static final int BANNER1 = 0xff2850dc, RED = 0xffdc2828;

	/** ImageManager lives as long as the process: each test starts as a new process does. */
	@Before
	public void newProcess() throws Exception {
		Field instance = ImageManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static AutoImageView banner(ActivityMain activity, int id) {
		return activity.findViewById(id) == null ? null : (AutoImageView) activity.findViewById(id).findViewById(R.id.banner_image);
	}

	static int pixel(AutoImageView view) {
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
		assertEquals(1, store.count("/images/banner1.png"));

		waitForPixel(startApp(), BANNER1);
		assertEquals(1, store.count("/images/banner1.png"));
	}

	@Test
	public void failedImageUrlLeavesDefaultImage() throws Exception {
		Element product = StoreServer.children(store.elements("banners").get(0), "product", false).get(0);
		StoreServer.children(product, "imageUrl", false).get(0).setTextContent("http://wap.store.example/images/missing.png");
		final ActivityMain activity = startApp();
		final ImageManager.KeySet failed = ImageManager.c(ImageManager.a(activity));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				synchronized (failed) {
					return failed.get(ImageManager.b("http://wap.store.example/images/missing.png")) != null;
				}
			}
		});
		Screen.run(0);
		assertEquals(1, store.count("/images/missing.png"));
		assertEquals(R.drawable.ic_product, shadowOf(banner(activity, R.id.banner1).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void productBackgroundIsBlurredServedImage() throws Exception {
		final ActivityMain activity = startApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = activity.findViewById(R.id.topAppsContainer);
				return row != null && pixel((AutoImageView) ((ViewGroup) row).getChildAt(0).findViewById(R.id.image)) == RED;
			}
		});
		((ViewGroup) activity.findViewById(R.id.topAppsContainer)).getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Object f = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
				return f instanceof FragmentProduct && FragmentProduct.getBlurredBitmap((FragmentProduct) f) != null;
			}
		});
		FragmentProduct fragment = (FragmentProduct) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		Bitmap blurred = FragmentProduct.getBlurredBitmap(fragment);
		assertEquals(64, blurred.getWidth());
		assertEquals(RED, blurred.getPixel(0, 0));
		assertTrue(FragmentProduct.getMinimumScale(fragment) > 0);

		// black left half, white right half: the edge is mixed, far pixels and alpha stay
		Bitmap halves = Bitmap.createBitmap(40, 10, Bitmap.Config.RGB_565);
		halves.eraseColor(0xffffffff);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 10; y++)
				halves.setPixel(x, y, 0xff000000);
		Bitmap out = new BlurBitmapProcessor(fragment).processBitmap(halves);
		assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
		assertEquals(0xff000000, out.getPixel(0, 5));
		assertEquals(0xffffffff, out.getPixel(39, 5));
		int edge = out.getPixel(19, 5);
		assertTrue(Integer.toHexString(edge), (edge & 0xff) > 0x40 && (edge & 0xff) < 0x80 && edge == (0xff000000 | (edge & 0xff) * 0x10101));
	}
}
