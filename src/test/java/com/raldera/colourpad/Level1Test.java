/*
 * Drives the first level through taps on its board image: it checks the shuffled board of 48
 * hidden tiles, the countdown that starts at the first tap, matching and mismatching pairs, and
 * the dialogs reached by winning or by running out of time. Each test starts a fresh level in
 * startLevel and copies its tile corners there, since shows reads the board bitmap at those first
 * places while tapTile follows the level's live arrays.
 */
package com.raldera.colourpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class Level1Test extends AppTestBase {

	/**
	 * Indexed by tile kind 0 to 7, so the kind that tileKinds gives a tile picks the bubble that
	 * shows looks for.
	 */
	private static final int[] BUBBLES = { R.drawable.bubble1, R.drawable.bubble2, R.drawable.bubble3,
			R.drawable.bubble4, R.drawable.bubble5, R.drawable.bubble6, R.drawable.bubble7, R.drawable.bubble8 };

	private tiles1 level;
	/** Where the tiles lie before any is matched and moved off the board. */
	private int[] left, top;

	@Before
	public void startLevel() {
		level = Robolectric.buildActivity(tiles1.class).setup().get();
		// Copied, so that shows keeps probing these first places even after the level changes its
		// own arrays.
		left = level.tileLeft.clone();
		top = level.tileTop.clone();
	}

	private void tapTile(int tile) {
		tapTile(level, level.tileLeft, level.tileTop, tile);
	}

	/** Whether the board shows the bubble of the tile's kind in the middle of the tile. */
	private boolean shows(int tile) {
		// Compares one pixel: the top-left colour of the bubble bitmap against the board bitmap at
		// the tile's middle.
		int bubble = BitmapFactory.decodeResource(level.getResources(), BUBBLES[level.tileKinds.get(tile)])
				.getPixel(0, 0);
		return level.modbitmap.getPixel(left[tile] + 64, top[tile] + 67) == bubble;
	}

	/** The tile that holds kind for the nth time. */
	private int tileOf(int kind, int n) {
		// n counts down only on tiles of kind: for tileOf(0, 1) the first kind-0 tile sees n at 1
		// and the second sees 0, which returns. The loop has no bound, so asking for an occurrence
		// that is not there ends in the list's IndexOutOfBoundsException.
		for (int tile = 0;; tile++) {
			if (level.tileKinds.get(tile) == kind && n-- == 0) {
				return tile;
			}
		}
	}

	private void playAllPairs() {
		playAllPairs(level, level.tileKinds, level.tileLeft, level.tileTop);
	}

	@Test
	public void boardHidesEightKindsSixTimesEach() {
		assertEquals(48, level.tileKinds.size());
		for (int kind = 0; kind < 8; kind++) {
			assertEquals(6, Collections.frequency(level.tileKinds, kind));
		}
		for (int tile = 0; tile < 48; tile++) {
			assertFalse(shows(tile));
		}
	}

	/**
	 * Idling before any tap leaves the timer blank; after the tap, one second shows 99 and two
	 * show 98, so the count starts from 100.
	 */
	@Test
	public void countdownStartsAtTheFirstTapAndFallsEachSecond() {
		idleSeconds(2);
		assertEquals("", level.timerText.getText().toString());

		tapTile(0);
		idleSeconds(1);
		assertEquals("99 SECONDS", level.timerText.getText().toString());
		idleSeconds(1);
		assertEquals("98 SECONDS", level.timerText.getText().toString());
	}

	@Test
	public void twoTilesOfOneKindScoreAndStayOpen() {
		tapTile(tileOf(0, 0));
		assertTrue(shows(tileOf(0, 0)));
		tapTile(tileOf(0, 1));
		tapTile(tileOf(1, 0));

		assertEquals("SCORE: 1", level.scoreText.getText().toString());
		assertTrue(shows(tileOf(0, 0)));
		assertTrue(shows(tileOf(0, 1)));
	}

	/**
	 * A tile tapped twice does not pair with itself and is covered by the next tap; two tiles of
	 * different kinds stay shown together until a third tap covers both, and the score text stays
	 * blank throughout.
	 */
	@Test
	public void mismatchOrOneTileTwiceIsCoveredAtTheNextTapWithoutScore() {
		tapTile(tileOf(0, 0));
		tapTile(tileOf(0, 0));
		tapTile(tileOf(1, 0));
		assertFalse(shows(tileOf(0, 0)));
		tapTile(tileOf(2, 0));
		assertTrue(shows(tileOf(1, 0)));
		assertTrue(shows(tileOf(2, 0)));
		tapTile(tileOf(3, 0));

		assertFalse(shows(tileOf(1, 0)));
		assertFalse(shows(tileOf(2, 0)));
		assertEquals("", level.scoreText.getText().toString());
	}

	@Test
	public void allPairsOpenTheWinDialogWhoseContinueCarriesTheSecondsLeft() {
		// Twenty-four seconds are idled, one per pair, yet the timer ends at 77 from its start of
		// 100, so the second idled after the last pair is not counted.
		playAllPairs();

		assertEquals("SCORE: 24", level.scoreText.getText().toString());
		assertEquals("77 SECONDS", level.timerText.getText().toString());
		Dialog win = ShadowDialog.getLatestDialog();
		assertTrue(win.isShowing());
		win.findViewById(R.id.continuenext).performClick();

		Intent next = shadowOf(level).getNextStartedActivity();
		assertEquals(tiles2.class.getName(), next.getComponent().getClassName());
		assertEquals(77, next.getIntExtra("first", -1));
		assertTrue(level.isFinishing());
	}

	@Test
	public void winDialogCancelOpensThePicker() {
		playAllPairs();

		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

		Intent next = shadowOf(level).getNextStartedActivity();
		assertEquals(slide.class.getName(), next.getComponent().getClassName());
		assertTrue(level.isFinishing());
	}

	/**
	 * Ninety-nine seconds after the first tap the count has not run out; the hundredth second
	 * brings TIME OVER.
	 */
	@Test
	public void runningOutOfTimeShowsTimeOverAndItsDialogOpensThePicker() {
		tapTile(0);
		idleSeconds(99);
		assertNotEquals("TIME OVER", level.timerText.getText().toString());
		idleSeconds(1);

		assertEquals("TIME OVER", level.timerText.getText().toString());
		Dialog timeout = ShadowDialog.getLatestDialog();
		assertTrue(timeout.isShowing());
		timeout.findViewById(R.id.timeout).performClick();

		Intent next = shadowOf(level).getNextStartedActivity();
		assertEquals(slide.class.getName(), next.getComponent().getClassName());
		assertTrue(level.isFinishing());
	}
}
