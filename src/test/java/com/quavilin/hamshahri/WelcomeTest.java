/*
 * Robolectric tests for the Welcome splash screen. It opens HamshahriActivity after a three-second
 * delay posted on the main looper, using the bloom enter animation and a fullscreen window. The
 * delay is tied to the lifecycle: leaving the screen cancels it, and coming back starts it again.
 */
package com.quavilin.hamshahri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void opensMainMenuOnlyAfterThreeSeconds() {
		// onStart posts the switch; the clock has not moved since
		Welcome welcome = Robolectric.buildActivity(Welcome.class).create().start().get();

		// Idling 2999 ms and then 1 ms pins the delay to exactly 3000 ms: nothing launches
		// earlier, and the launch happens at that mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(shadowOf(welcome).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(HamshahriActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.bloom, shadowOf(welcome).getPendingTransitionEnterAnimationResourceId());
		assertTrue((welcome.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void leavingSplashCancelsItsLaunchUntilItReturns() {
		ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).setup();
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
		// getNextStartedActivity takes the intent off the queue, so null here shows that returning
		// launched the menu only once.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
