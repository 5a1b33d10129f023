/*
 * Starts the three levels with the Intent extras the app passes between them and checks what the
 * board, countdown, music and navigation do across levels. Levels 2 and 3 are played to the end
 * through the shared helpers of AppTestBase, while the leaving and pausing checks loop over all
 * three levels, each built with zero seconds carried. Because the levels keep their players and
 * tile kinds in fields of different names, the music helper and the pause test pick them by the
 * level's class.
 */
package com.raldera.colourpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class LevelsTest extends AppTestBase {

	/** A level started as the app starts it: level 1 bare, levels 2 and 3 with the seconds carried over. */
	private static <T extends Activity> ActivityController<T> level(Class<T> level, String key, int seconds) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), level);
		if (key != null) {
			intent.putExtra(key, seconds);
		}
		return Robolectric.buildActivity(level, intent).setup();
	}

	private static String timer(Activity level) {
		return ((TextView) level.findViewById(R.id.timer)).getText().toString();
	}

	@Test
	public void level2CountsFromTheCarriedTimeAndItsWinCarriesTheSecondsLeft() {
		tiles2 level = level(tiles2.class, "first", 30).get();
		assertEquals(48, level.rand.size());
		for (int kind = 0; kind < 12; kind++) {
			assertEquals(4, Collections.frequency(level.rand, kind));
		}

		playAllPairs(level, level.rand, level.tileLeft, level.tileTop);

		assertEquals("127 SECONDS", timer(level));
		ShadowDialog.getLatestDialog().findViewById(R.id.continuenext).performClick();
		Intent next = shadowOf(level).getNextStartedActivity();
		assertEquals(tiles3.class.getName(), next.getComponent().getClassName());
		assertEquals(127, next.getIntExtra("second", -1));
	}

	@Test
	public void level3CountsFromTheCarriedTimeAndItsWinOpensTheTrophy() {
		tiles3 level = level(tiles3.class, "second", 20).get();
		// Kept before play so the last check looks at the player the level started with.
		MediaPlayer music = level.mp1;
		assertEquals(48, level.rand.size());
		for (int kind = 0; kind < 24; kind++) {
			assertEquals(2, Collections.frequency(level.rand, kind));
		}

		playAllPairs(level, level.rand, level.tileLeft, level.tileTop);

		// No dialog is clicked here: the win itself must start the trophy screen with the 137
		// seconds left under the key third, finish the level and release its music.
		assertEquals("137 SECONDS", timer(level));
		Intent next = shadowOf(level).getNextStartedActivity();
		assertEquals(winning.class.getName(), next.getComponent().getClassName());
		assertEquals(137, next.getIntExtra("third", -1));
		assertTrue(level.isFinishing());
		assertEquals(State.END, shadowOf(music).getState());
	}

	private static ActivityController<?>[] levels() {
		return new ActivityController<?>[] { level(tiles1.class, null, 0), level(tiles2.class, "first", 0),
				level(tiles3.class, "second", 0) };
	}

	private static MediaPlayer music(Activity level) {
		return level instanceof tiles1 ? ((tiles1) level).levelPlayer
				: level instanceof tiles2 ? ((tiles2) level).mp1 : ((tiles3) level).mp1;
	}

	/**
	 * Leaves each level after its countdown has started: the countdown must stop, the picker open,
	 * and the level's music be released when the level is paused for the picker.
	 */
	private static void assertLeavingStopsTheCountdown(Consumer<Activity> leave) {
		for (ActivityController<?> controller : levels()) {
			Activity level = controller.get();
			MediaPlayer music = music(level);
			// Bitmap point (94, 102) must fall on a tile, since this tap is what starts the
			// countdown; the text shown a second later must not change in the two seconds after
			// leaving.
			tap(level, level.findViewById(R.id.imgPreview), 94, 102);
			idleSeconds(1);
			String shown = timer(level);

			leave.accept(level);
			idleSeconds(2);

			assertEquals(shown, timer(level));
			Intent next = shadowOf(level).getNextStartedActivity();
			assertEquals(slide.class.getName(), next.getComponent().getClassName());
			assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			// Robolectric does not pause an activity on its own when it starts another, so the
			// pause is driven here before the music is checked.
			controller.pause();
			assertEquals(State.END, shadowOf(music).getState());
		}
	}

	@Test
	public void levelsButtonStopsTheCountdownAndOpensThePicker() {
		assertLeavingStopsTheCountdown(level -> level.findViewById(R.id.bslide).performClick());
	}

	@Test
	public void backStopsTheCountdownAndOpensThePicker() {
		assertLeavingStopsTheCountdown(level -> {
			pressBack(level);
			assertTrue(level.isFinishing());
		});
	}

	@Test
	public void pausingALevelReleasesItsPlayersAndFinishesIt() {
		for (ActivityController<?> controller : levels()) {
			Activity level = controller.get();
			MediaPlayer music = music(level);
			// Each level's second player goes by another name, so it is picked by class like the
			// music.
			MediaPlayer preparing = level instanceof tiles1 ? ((tiles1) level).preparingPlayer
					: level instanceof tiles2 ? ((tiles2) level).mp : ((tiles3) level).mp;

			controller.pause();

			assertEquals(State.END, shadowOf(music).getState());
			assertEquals(State.END, shadowOf(preparing).getState());
			assertTrue(level.isFinishing());
		}
	}
}
