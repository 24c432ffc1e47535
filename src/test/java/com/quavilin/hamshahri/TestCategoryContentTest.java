/*
 * Checks that TestCategoryContent fills its title and content views with its two fixed sample
 * strings.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestCategoryContentTest {

	@Test
	public void showsTheTwoSampleStrings() {
		TestCategoryContent sample = Robolectric.setupActivity(TestCategoryContent.class);

		// Only a fixed escaped prefix of the title and a fixed suffix of the content are compared,
		// not the full texts.
		assertTrue(((TextView) sample.findViewById(R.id.categoryTitle)).getText().toString().startsWith("\u00d8\u00a2\u00d9\u0160"));
		assertTrue(((TextView) sample.findViewById(R.id.categoryContent)).getText().toString().endsWith("\u00d8\u00aa\u00d9\u2026."));
	}
}
