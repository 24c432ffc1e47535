/*
 * Checks the about screen's texts, the toast from the ingenieur view and the back arrow, each on a
 * freshly set-up AboutActivity.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTitleVersionAndText() throws Exception {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);

		assertEquals(about.getString(R.string.pageTitleAbout), ((TextView) about.findViewById(R.id.pageHeaderTitle)).getText().toString());
		// The shown version must equal the versionName that PackageManager reports for this
		// package, so it follows the build rather than a string resource.
		assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
				((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals(about.getString(R.string.aboutPersian), ((TextView) about.findViewById(R.id.aboutPersian)).getText().toString());
	}

	@Test
	public void ingenieurToastsTheThreeStrings() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		about.findViewById(R.id.aboutIngenieur).performClick();

		// The toast text is the three strings joined with newlines, with none at the end.
		assertEquals(about.getString(R.string.ingenieur) + "\n" + about.getString(R.string.ingenieurEn) + "\n" + about.getString(R.string.contacter),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backArrowFinishes() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		about.findViewById(R.id.returnBackImage).performClick();

		// Finishing is all the back arrow must do, and no started activity is checked.
		assertTrue(about.isFinishing());
	}
}
