/*
 * Feeds each started intent into the next activity, so every screen is built as the one before it
 * launched it, and the looper clock is moved by hand for the timed step.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher activity, OK, the splash, then the main menu with its 40 rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherLeadsThroughSplashToMainMenu() {
		SupportLanguageDialog gate = Robolectric.setupActivity(SupportLanguageDialog.class);
		// The launcher shows a dialog, and its OK button is what moves the start on.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.buttonOK).performClick();

		Intent toWelcome = shadowOf(gate).getNextStartedActivity();
		assertEquals(Welcome.class.getName(), toWelcome.getComponent().getClassName());
		// Welcome is built from the captured intent, so it gets exactly what the launcher sent.
		Welcome welcome = Robolectric.buildActivity(Welcome.class, toWelcome).setup().get();
		// Moves the paused main looper's clock on by 3000 ms, so Welcome's delayed start of the
		// main menu runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		Intent toMain = shadowOf(welcome).getNextStartedActivity();
		assertEquals(HamshahriActivity.class.getName(), toMain.getComponent().getClassName());
		HamshahriActivity main = Robolectric.buildActivity(HamshahriActivity.class, toMain).setup().get();
		ListView list = (ListView) main.findViewById(R.id.mainListView);
		assertEquals(40, list.getAdapter().getCount());
	}
}
