/*
 * Runs the real loader under Robolectric on a small image resource. load drives one displayImage
 * and pumps the main looper until two listener events arrive, while the last test checks the
 * memory cache's eviction on its own.
 */
package com.quavilin.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.quavilin.a.a.b.a.LeastUsedMemoryCache;
import com.quavilin.hamshahri.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	/**
	 * Collects callback names in order, and its toString gives the form the tests compare against.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	/** Loads uri into a new view and waits, at most 5 s, until the loader reports the end. */
	private ImageView load(String uri) throws InterruptedException {
		ImageLoader loader = ImageLoader.getInstance();
		// init keeps only its first configuration, so every load here uses the default one with
		// screen-sized limits.
		loader.init(LoaderConfig.createDefault(RuntimeEnvironment.getApplication()));
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		DisplayOptions options = new DisplayOptions.Builder().showStubImage(R.drawable.icon_logo).cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.MEMORY_SAVING).build();
		loader.displayImage(uri, view, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted() {
				events.add("started");
			}

			@Override
			public void onLoadingComplete() {
				events.add("complete");
			}

			@Override
			public void onLoadingFailed(FailReason failReason) {
				events.add("failed " + failReason);
			}
		});
		// Each round runs what the worker posted to the main looper. Two events are the start plus
		// either complete or failed.
		for (int i = 0; i < 500 && events.size() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	@Test
	public void showsFileImageAndReportsStartAndEnd() throws InterruptedException {
		ImageView view = load(getClass().getResource("/image.png").toString());

		assertEquals("[started, complete]", events.toString());
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Full size shows that MEMORY_SAVING kept sample size 1 under the screen-sized limits.
		assertEquals(4, shown.getWidth());
		assertEquals(2, shown.getHeight());
	}

	@Test
	public void missingFileKeepsStubAndReportsFailure() throws InterruptedException {
		ImageView view = load("file:/no/such/image.png");

		// A missing file fails in read with an IOException, so the reason is IO_ERROR and no
		// complete follows.
		assertEquals("[started, failed IO_ERROR]", events.toString());
		assertEquals(R.drawable.icon_logo, shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void memoryCacheDropsLeastUsedBitmapWhenFull() {
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// ARGB_8888 takes 4 bytes a pixel, so each 10x10 bitmap counts 400 bytes and the limit is
		// 800.
		LeastUsedMemoryCache cache = new LeastUsedMemoryCache(2 * bitmap.getByteCount());
		cache.put("used", bitmap);
		cache.put("unused", bitmap);
		cache.get("used");

		// The third put needs 400 more bytes, and unused has 0 uses against 1, so it alone is
		// evicted.
		cache.put("new", bitmap);
		assertNotNull(cache.get("used"));
		assertNull(cache.get("unused"));
		assertNotNull(cache.get("new"));
	}
}
