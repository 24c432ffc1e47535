/*
 * Tests for TextShaper.shape, which always joins the letters of Persian text and leaves Latin text
 * unchanged. Also tests TextReshaper.reshape, which does the same only while the static flag
 * reshapeEnabled is true.
 */
package com.quavilin.text;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextShaperTest {

	private static final String SALAM = "\u0633\u0644\u0627\u0645";
	private static final String SHAPED = "\uFEB3\uFEFC\uFEE1";

	@After
	public void reset() {
		// reshapeEnabled is static, so it is put back to false after each test to keep it from
		// leaking into other tests.
		TextReshaper.reshapeEnabled = false;
	}

	@Test
	public void shapeJoinsPersianLettersAndLeavesLatinAlone() {
		assertEquals(SHAPED, TextShaper.shape(SALAM));
		assertEquals("News 24", TextShaper.shape("News 24"));
	}

	@Test
	public void reshapeShapesOnlyWhileEnabled() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		view.setText(SALAM);
		assertEquals(SALAM, TextReshaper.reshape(SALAM));
		assertEquals(SALAM, TextReshaper.reshape(view));
		assertEquals(SALAM, TextReshaper.reshape((CharSequence) SALAM));

		TextReshaper.reshapeEnabled = true;
		assertEquals(SHAPED, TextReshaper.reshape(SALAM));
		assertEquals(SHAPED, TextReshaper.reshape(view));
		assertEquals(SHAPED, TextReshaper.reshape((CharSequence) SALAM));
	}
}
