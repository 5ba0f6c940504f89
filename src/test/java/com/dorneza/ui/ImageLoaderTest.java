/*
 * Tests the image pipeline below AutoImageView. It covers ImageManager's handling of stale and
 * failed URLs, ScaledAutoImageView's resource sharing and reload after reset, the journal of
 * DiskCache across edits, eviction and reopening, and the sampling choice of SampledBitmapDecoder.
 * Before each test ImageManager's static instance is cleared by reflection, so no earlier request
 * is remembered. Views are inflated from a product row layout or built directly with a default
 * source. They load from the store, and tests poll their bitmaps until the expected pixel appears.
 */
package com.dorneza.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belmenix.common.AutoImageView;
import com.belmenix.common.ScaledAutoImageView;
import com.belmenix.dorneza2.AppTestCase;
import com.belmenix.promenadaplusa.R;
import com.handlerexploit.prime.utils.ImageManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubs.store.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ImageLoaderTest extends AppTestCase {
	private static final String IMAGES = "http://wap.store.example/images/";

	@Before
	public void newProcess() throws Exception {
		// Clearing the static instance makes each test start with an empty manager.
		Field instance = ImageManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static AutoImageView view() {
		// Inflates a product row so the image view has its real layout and default drawable.
		return (AutoImageView) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.row_product_vertical, null).findViewById(R.id.image);
	}

	private static Bitmap bitmap(AutoImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static void waitForPixel(final AutoImageView view, final int color) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bitmap(view).getPixel(1, 1) == color;
			}
		});
	}

	@Test
	public void dropsStaleResultsAndSkipsFailedUrls() throws Exception {
		AutoImageView plain = view(), moved = view(), failed = view(), again = view();
		plain.loadImageUrl(IMAGES + "red.png");
		waitForPixel(plain, 0xffdc2828);

		// the result for a url the view no longer shows is dropped
		moved.loadImageUrl(IMAGES + "blue.png");
		// Moved asks for blue and then red. The poll waits until blue's result is in memory, using
		// plain's callback as the processor the cache key is checked with.
		moved.loadImageUrl(IMAGES + "red.png");
		final ImageManager manager = ImageManager.getInstance(RuntimeEnvironment.getApplication());
		final ImageProcessor plainRequest = AutoImageView.getLoadCallback(plain);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return manager.isInMemory(ImageManager.getCacheKey(IMAGES + "blue.png"), plainRequest);
			}
		});
		// After pending work runs, moved must still show red, because the late blue result belongs
		// to a URL it no longer shows.
		Screen.run(300);
		assertEquals(0xffdc2828, bitmap(moved).getPixel(1, 1));

		// a failed url tells the listener, keeps the default and is not asked again
		final boolean[] told = new boolean[1];
		failed.setListener(new ImageLoadListener() {
			public void onImageLoaded(AutoImageView view, Bitmap bitmap, ImageManager.Source source) {
			}

			public void onImageLoadFailed(AutoImageView view) {
				told[0] = true;
			}

			public void onImageReset(AutoImageView view) {
			}
		});
		failed.loadImageUrl(IMAGES + "missing.png");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return told[0];
			}
		});
		// A second view given the same missing URL gets no new request (the count stays 1). Both
		// views keep the ic_product default.
		again.loadImageUrl(IMAGES + "missing.png");
		Screen.run(500);
		assertEquals(1, store.count("/images/missing.png"));
		assertEquals(R.drawable.ic_product, shadowOf(failed.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_product, shadowOf(again.getDrawable()).getCreatedFromResId());
	}

	/** A ScaledAutoImageView of the size, showing the default resource, that records what it shows. */
	private static ScaledAutoImageView scaledView(int size, final Bitmap[] shown, final int index) {
		// android:src sets ic_product as the default drawable. The subclass records each bitmap it
		// is given in shown[index].
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/ic_product").build();
		ScaledAutoImageView view = new ScaledAutoImageView(RuntimeEnvironment.getApplication(), attrs) {
			@Override
			public void setImageBitmap(Bitmap bm) {
				shown[index] = bm;
				super.setImageBitmap(bm);
			}
		};
		// The layout size is what the scaled view works from, so the two views get 20 and 30.
		view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		return view;
	}

	@Test
	public void scaledViewKeepsSharedResourceImageAndReloadsUrlAfterReset() throws Exception {
		final Bitmap[] shown = new Bitmap[2];
		ScaledAutoImageView small = scaledView(20, shown, 0), large = scaledView(30, shown, 1);
		small.setImageResource(R.drawable.ic_product);
		large.setImageResource(R.drawable.ic_product);
		// The small view's bitmap stays unrecycled after the large view sets the same resource, so
		// the shared image is not freed by its other user.
		assertFalse(shown[0].isRecycled());

		small.loadImageUrl(IMAGES + "red.png");
		waitFor(() -> shown[0].getPixel(1, 1) == 0xffdc2828);
		// A null URL resets the view. Loading the same URL afterwards must deliver a new bitmap
		// rather than leave the reset one.
		small.loadImageUrl((String) null);
		final Bitmap reset = shown[0];
		small.loadImageUrl(IMAGES + "red.png");
		waitFor(() -> shown[0] != reset);
	}

	private static void put(DiskCache cache, String key, String value) throws Exception {
		// Writes value 0 of the entry and commits it; the cache opened in the test has one value
		// per entry.
		CacheEditor editor = cache.edit(key);
		OutputStream out = editor.newOutputStream(0);
		out.write(value.getBytes("US-ASCII"));
		out.close();
		editor.commit();
	}

	private static String read(DiskCache cache, String key) throws Exception {
		CloseableStreams streams = cache.get(key);
		// A missing or dropped key yields null, which the asserts rely on.
		if (streams == null)
			return null;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		StreamUtils.copy(streams.getStream(0), data, new byte[16]);
		streams.close();
		return data.toString("US-ASCII");
	}

	@Test
	public void diskCacheJournalKeepsEntriesAcrossReopenTrimsLeastRecentAndDropsFailedEdits() throws Exception {
		final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "journal-test");
		// The limit of 10 shows in the eviction below: a and b take 8 bytes, and adding c's 4
		// makes 12. The least recently used entry goes, which is b, because a was read after b was
		// written.
		DiskCache cache = DiskCache.open(dir, 1, 1, 10);
		put(cache, "a", "1234");
		put(cache, "b", "5678");
		assertEquals("1234", read(cache, "a"));
		put(cache, "c", "9012");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !new File(dir, "b").exists();
			}
		});
		assertEquals("1234", read(cache, "a"));

		// an edit never finished, and a failed write to an existing entry
		cache.edit("d").newOutputStream(0).write(1);
		assertNull(cache.edit("d"));
		CacheEditor editor = cache.edit("a");
		OutputStream out = editor.newOutputStream(0);
		// Writing after close fails, so the committed edit removes a instead of keeping old data.
		out.close();
		out.write(new byte[] { 1 });
		editor.commit();
		assertNull(read(cache, "a"));

		// On reopen only c survives. The unfinished d leaves no d.tmp behind. Adding e's 8 bytes
		// to c's 4 gives 12, which evicts c.
		DiskCache reopened = DiskCache.open(dir, 1, 1, 10);
		assertEquals("9012", read(reopened, "c"));
		assertNull(read(reopened, "a"));
		assertNull(read(reopened, "b"));
		assertNull(read(reopened, "d"));
		assertFalse(new File(dir, "d.tmp").exists());
		put(reopened, "e", "12345678");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !new File(dir, "c").exists();
			}
		});
		assertEquals("12345678", read(reopened, "e"));

		// a journal of another app version is dropped
		assertNull(read(DiskCache.open(dir, 2, 1, 10), "e"));
	}

	private static int sample(byte[] png, int width, int height) {
		// Decodes with a 1024-byte buffer and returns only the chosen sample size.
		return new SampledBitmapDecoder().decode(new ByteArrayInputStream(png), width, height, new byte[1024]).inSampleSize;
	}

	@Test
	public void decoderSamplesByThePowerOfTwoThatStillFillsTheView() throws Exception {
		byte[] banner = Files.readAllBytes(new File("stubs/store/images/banner1.png").toPath());
		// The requested views are narrower and taller step by step, so the largest power of two
		// that still fills each one rises: 1, 2, then 4.
		assertEquals(1, sample(banner, 256, 64));
		assertEquals(2, sample(banner, 128, 128));
		assertEquals(4, sample(banner, 64, 256));
		ByteArrayInputStream unread = new ByteArrayInputStream(banner);
		// A width of 0 skips sampling: inSampleSize stays 0, the options are not left in
		// bounds-only mode, and the stream is not read at all.
		BitmapFactory.Options full = new SampledBitmapDecoder().decode(unread, 0, 100, new byte[1024]);
		assertEquals(0, full.inSampleSize);
		assertFalse(full.inJustDecodeBounds);
		assertEquals(banner.length, unread.available());
	}
}
