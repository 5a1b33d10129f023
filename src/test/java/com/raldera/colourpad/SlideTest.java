/*
 * Checks the level picker: a pager of three pages whose pictures start the levels, and the Back
 * and exit buttons that end the app. The page helper moves the pager and finds the page in view
 * among its children, since the pager holds neighbouring pages as children too.
 */
package com.raldera.colourpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowProcess;

public class SlideTest extends AppTestBase {

	private slide start() {
		return Robolectric.buildActivity(slide.class).setup().get();
	}

	/** The page that the pager shows at position, built by the app's own adapter. */
	private static View page(slide activity, int position) {
		// Jumps without smooth scrolling and idles the main looper so the pager lays out the page;
		// the child whose left edge equals the scroll offset is the one in view.
		activity.viewPager.setCurrentItem(position, false);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
			View page = activity.viewPager.getChildAt(i);
			if (page.getLeft() == activity.viewPager.getScrollX()) {
				return page;
			}
		}
		throw new AssertionError("no page at " + position);
	}

	@Test
	public void threePagesOpenTheirLevels() {
		int[] pictures = { R.drawable.lev1, R.drawable.lev2, R.drawable.lev3 };
		Class<?>[] levels = { tiles1.class, tiles2.class, tiles3.class };
		String[] keys = { null, "first", "second" };
		for (int position = 0; position < 3; position++) {
			// A fresh picker for each page, because clicking a page starts a level and stops the
			// music.
			slide activity = start();
			assertEquals(3, activity.adapter.getCount());
			assertTrue(activity.slideMusic.isPlaying());
			View page = page(activity, position);
			ImageView picture = page.findViewById(R.id.slide);
			assertEquals(pictures[position], pictureOf(picture));
			assertTrue(((AnimationDrawable) ((ImageView) page.findViewById(R.id.anim)).getDrawable()).isRunning());

			picture.performClick();

			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(levels[position].getName(), next.getComponent().getClassName());
			// Level 1 is opened with no extras, levels 2 and 3 with 0 seconds under first and
			// second.
			if (keys[position] == null) {
				assertTrue(next.getExtras() == null || next.getExtras().isEmpty());
			} else {
				assertEquals(0, next.getIntExtra(keys[position], -1));
			}
			assertFalse(activity.slideMusic.isPlaying());
		}
	}

	@Test
	public void backAndExitEndTheApp() {
		slide activity = start();
		assertBackEndsTheApp(activity, activity.slideMusic);

		slide exiting = start();
		MediaPlayer music = exiting.slideMusic;

		// The exit button calls System.exit, which exits stops; the music must end stopped rather
		// than released, and the process must be recorded as killed.
		assertTrue(exits(() -> exiting.findViewById(R.id.exit2).performClick()));

		assertEquals(State.STOPPED, shadowOf(music).getState());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
