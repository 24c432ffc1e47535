/*
 * Opens the main menu before each test and checks its rows, row clicks, about image and option
 * menu against the string and drawable resources.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HamshahriActivityTest {

	private HamshahriActivity main;
	private ListView list;
	private String[] titles;

	@Before
	public void open() {
		main = Robolectric.setupActivity(HamshahriActivity.class);
		list = (ListView) main.findViewById(R.id.mainListView);
		// Row titles come from the menuItemArray resource, which the tests use as the expected
		// labels.
		titles = main.getResources().getStringArray(R.array.menuItemArray);
	}

	@Test
	public void listsEachCategoryWithItsIcon() {
		assertEquals(main.getString(R.string.pageTitleMain), ((TextView) main.findViewById(R.id.pageHeaderTitle)).getText().toString());
		assertEquals(40, list.getAdapter().getCount());
		// icons[i] is the expected drawable for rows[i], covering the first two rows and the last
		// of the 40.
		int[] icons = { R.drawable.all, R.drawable.weather, R.drawable.sport };
		int[] rows = { 0, 1, 39 };
		for (int i = 0; i < rows.length; i++) {
			android.view.View row = list.getAdapter().getView(rows[i], null, list);
			assertEquals(titles[rows[i]], ((TextView) row.findViewById(R.id.mainMenuLabel)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.mainMenuIcon);
			// getCreatedFromResId tells which drawable resource the icon was loaded from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void rowOpensItsCategory() {
		shadowOf(list).performItemClick(5);

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		// menuLinksArray and menuItemArray are read at the same index, so a row's feed URL and its
		// title must stay in the same order in both arrays.
		assertEquals(main.getResources().getStringArray(R.array.menuLinksArray)[5], intent.getStringExtra("rssUrl"));
		assertEquals(titles[5], intent.getStringExtra("categoryTitle"));
	}

	@Test
	public void aboutImageOpensAbout() {
		main.findViewById(R.id.aboutImage).performClick();

		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionMenuHasAboutAndQuitButNoBackToMain() {
		Menu menu = shadowOf(main).getOptionsMenu();
		// The main screen hides back-to-main but keeps quit and about.
		assertFalse(menu.findItem(R.id.optionMenuBackToMain).isVisible());
		assertTrue(menu.findItem(R.id.optionMenuQuit).isVisible());

		// About in the option menu opens the same screen as the about image.
		shadowOf(main).clickMenuItem(R.id.optionMenuAbout);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
