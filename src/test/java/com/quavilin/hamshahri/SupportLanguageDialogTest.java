/*
 * Robolectric tests for the SupportLanguageDialog gate. On first launch it shows a dialog: OK
 * records counter as 1 in the default shared preferences and opens Welcome, while Cancel only
 * finishes. Once counter is stored, the dialog is skipped. The tests assume the preferences start
 * without counter.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupportLanguageDialogTest {

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void okStoresCounterAndOpensWelcome() {
		SupportLanguageDialog gate = Robolectric.setupActivity(SupportLanguageDialog.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();

		assertEquals(1, prefs().getInt("counter", 0));
		assertEquals(Welcome.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gate.isFinishing());
	}

	@Test
	public void cancelStoresNothingAndOpensNothing() {
		SupportLanguageDialog gate = Robolectric.setupActivity(SupportLanguageDialog.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();

		assertFalse(prefs().contains("counter"));
		assertNull(shadowOf(gate).getNextStartedActivity());
		assertTrue(gate.isFinishing());
	}

	@Test
	public void storedCounterGoesStraightToWelcome() {
		// commit writes synchronously, so the value is in place before the activity is set up.
		prefs().edit().putInt("counter", 1).commit();
		SupportLanguageDialog gate = Robolectric.setupActivity(SupportLanguageDialog.class);

		// When counter already holds 1, no dialog is shown at all.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(Welcome.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
	}
}
