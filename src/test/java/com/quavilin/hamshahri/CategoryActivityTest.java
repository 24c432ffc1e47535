/*
 * Drives CategoryActivity on local feed files. start opens it with its feed task held on a paused
 * executor, and open also runs the task and the main looper. The tests then read the list, the
 * started intents and the progress dialog.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	private ActivityController<CategoryActivity> controller;
	private CategoryActivity activity;
	private ListView list;
	/**
	 * Background work of AsyncTasks queues here until runAll, so each test picks when the feed is
	 * loaded.
	 */
	private PausedExecutorService executor = new PausedExecutorService();

	/** Opens the category screen on a feed; its FeedLoadTask waits on the executor. */
	private void start(String rssUrl) {
		// This is set before the activity is built, so its FeedLoadTask goes to this executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
				.putExtra("rssUrl", rssUrl).putExtra("categoryTitle", "Sport");
		controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.cagtegoryListView);
	}

	/** Opens the category screen on a feed and lets its FeedLoadTask run. */
	private void open(String rssUrl) {
		start(rssUrl);
		executor.runAll();
		// Runs what the task posted back to the main thread, such as filling the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void listsCompleteItemsWithTheirImage() throws InterruptedException {
		open(getClass().getResource("/feed.xml").toString());

		// The header title comes from the categoryTitle extra.
		assertEquals("Sport", text(activity.getWindow().getDecorView(), R.id.pageHeaderTitle));
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("First", text(row, R.id.categoryTitle));
		// A long body is cut and ends with a space and three dots, while the short one below is
		// kept whole with a trailing space.
		assertEquals("one two three four five six seven eight nine ten eleven twelve thirteen fourteen ...",
				text(row, R.id.categoryContent));
		assertEquals("Short\nbody ", text(list.getAdapter().getView(1, null, list), R.id.categoryContent));

		ImageView icon = (ImageView) row.findViewById(R.id.categoryIcon);
		// The icon arrives later than the list, so the loop polls up to 500 times at 10 ms for a
		// bitmap 4 pixels wide.
		for (int i = 0; i < 500 && !(icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 4); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void itemOpensNewsWithItsFields() {
		open(getClass().getResource("/feed.xml").toString());
		// Position 1 is the second item.
		shadowOf(list).performItemClick(1);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Second", intent.getStringExtra("newsTitle"));
		// The intent carries the body without the trailing space that the list row shows.
		assertEquals("Short\nbody", intent.getStringExtra("newsText"));
		assertEquals("Mon, 14 Dec 2026 12:00:00 GMT", intent.getStringExtra("newsDate"));
		assertEquals("file:src/test/resources/image.png", intent.getStringExtra("enclosure"));
		assertEquals("Sport", intent.getStringExtra("categoryTitle"));
	}

	@Test
	public void unreadableFeedShowsConnectionFailure() {
		// Three feeds that cannot be read, including a missing file and a string that is not a
		// URL, must all end the same way.
		String[] feeds = { getClass().getResource("/bad.xml").toString(), "file:/no/such/feed.xml", "no url" };
		for (String feed : feeds) {
			open(feed);
			// Each open builds a new activity, so a null adapter shows that this feed's task set
			// none.
			assertNull(list.getAdapter());
			assertEquals(activity.getString(R.string.connectionFailurePer), text(activity.getWindow().getDecorView(), R.id.result));
		}
	}

	@Test
	public void closingWhileLoadingDismissesProgressDialog() {
		start(getClass().getResource("/feed.xml").toString());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		// Destroy happens while the feed task is still queued on the executor.
		controller.pause().stop().destroy();
		assertFalse(progress.isShowing());
		// Running the task only after destroy shows that a finished load does not fill the list of
		// a destroyed activity.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(list.getAdapter());
	}

	@Test
	public void backKeyReturnsToMainMenu() {
		open(getClass().getResource("/feed.xml").toString());
		// onKeyUp is called directly, and the screen answers by starting the main menu and
		// finishing.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertEquals(HamshahriActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
