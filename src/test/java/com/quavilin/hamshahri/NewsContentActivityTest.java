/*
 * Robolectric tests for NewsContentActivity cover the HTML loaded into the content WebView, the
 * title and date views, the image loaded in the background, and the back arrow. Every test builds
 * the activity through open and reads the HTML through page.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {

	/**
	 * Sets up the activity with fixed extras. The enclosure is the URL of image.png on the test
	 * classpath, so the image loads without any network.
	 */
	private NewsContentActivity open(String body) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class)
				.putExtra("newsText", body).putExtra("newsTitle", "Title").putExtra("newsDate", "Today")
				.putExtra("enclosure", getClass().getResource("/image.png").toString()).putExtra("categoryTitle", "Sport");
		return Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
	}

	private String page(NewsContentActivity news) {
		// The base URL must be the asset root so that the relative stylesheet link in the page
		// resolves to a bundled asset.
		ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) news.findViewById(R.id.newsContent)).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", load.baseUrl);
		return load.data;
	}

	@Test
	public void showsItemAsRtlPageWithTitleDateAndImage() throws InterruptedException {
		NewsContentActivity news = open("line one\nline two");

		String page = page(news);
		assertTrue(page.contains("dir=\"rtl\""));
		assertTrue(page.contains("href=\"justified_textview.css\""));
		assertTrue(page.contains("<body>line one<br>line two</body>"));
		assertEquals("Title", ((TextView) news.findViewById(R.id.newsTitle)).getText().toString());
		assertEquals("Today", ((TextView) news.findViewById(R.id.newsDate)).getText().toString());

		ImageView icon = (ImageView) news.findViewById(R.id.contentIcon);
		// The image arrives asynchronously, so this polls up to 500 times at 10 ms each, about
		// five seconds at most, and idles the main looper on every pass so that posted results can
		// run.
		for (int i = 0; i < 500 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(4, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void oneCharacterOrMissingBodyShowsNoContent() {
		// A body of only one character is treated the same as a missing body.
		for (String body : new String[] { "x", null }) {
			NewsContentActivity news = open(body);

			assertTrue(page(news).contains("<body>" + news.getString(R.string.noContent) + "</body>"));
		}
	}

	@Test
	public void backArrowReturnsToCategory() {
		NewsContentActivity news = open("body");
		news.findViewById(R.id.returnBackImage).performClick();

		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());
		assertTrue(news.isFinishing());
	}
}
