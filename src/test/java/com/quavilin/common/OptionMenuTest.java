/*
 * Opens a fresh NewsContentActivity before each test and drives its option menu through the
 * Robolectric shadow, checking each item's title and what a click on it starts or finishes.
 */
package com.quavilin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.quavilin.hamshahri.AboutActivity;
import com.quavilin.hamshahri.HamshahriActivity;
import com.quavilin.hamshahri.NewsContentActivity;
import com.quavilin.hamshahri.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * OptionMenu as the news screen, one of its subclasses, has it.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {

	private NewsContentActivity screen;
	private ShadowActivity shadow;

	@Before
	public void open() {
		// setupActivity brings the activity up to resumed and visible before each test.
		screen = Robolectric.setupActivity(NewsContentActivity.class);
		shadow = shadowOf(screen);
	}

	@Test
	public void showsTheThreeTitles() {
		Menu menu = shadow.getOptionsMenu();
		// Titles are compared with the string resources, so the check holds in whatever locale the
		// test runs.
		assertEquals(screen.getString(R.string.optionMenuBackToMain), menu.findItem(R.id.optionMenuBackToMain).getTitle());
		assertEquals(screen.getString(R.string.optionMenuAbout), menu.findItem(R.id.optionMenuAbout).getTitle());
		assertEquals(screen.getString(R.string.optionMenuQuit), menu.findItem(R.id.optionMenuQuit).getTitle());
	}

	@Test
	public void backToMainOpensMainMenuAndFinishes() {
		shadow.clickMenuItem(R.id.optionMenuBackToMain);

		// Back to main both starts the main menu and finishes this screen, so the news screen does
		// not stay behind it.
		assertEquals(HamshahriActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aboutOpensAbout() {
		shadow.clickMenuItem(R.id.optionMenuAbout);

		assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quitFinishes() {
		shadow.clickMenuItem(R.id.optionMenuQuit);

		// Quit only has to finish this screen, and no started activity is checked.
		assertTrue(screen.isFinishing());
	}
}
