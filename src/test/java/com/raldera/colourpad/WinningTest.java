/*
 * Checks the trophy screen, whose trophy is chosen from the seconds left passed under third, and
 * its Back and exit buttons.
 */
package com.raldera.colourpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Process;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowProcess;

public class WinningTest extends AppTestBase {

	private static winning start(int secondsLeft) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), winning.class).putExtra("third", secondsLeft);
		return Robolectric.buildActivity(winning.class, intent).setup().get();
	}

	@Test
	public void secondsLeftPickTheTrophy() {
		// The cases straddle each boundary: 25 and 26 pick different trophies, as do 35 and 36,
		// and 0 falls with 36 on winanim.
		int[][] trophies = { { 1, R.id.winanim3 }, { 25, R.id.winanim3 }, { 26, R.id.winanim2 },
				{ 35, R.id.winanim2 }, { 36, R.id.winanim }, { 0, R.id.winanim } };
		for (int[] trophy : trophies) {
			winning activity = start(trophy[0]);
			// Runs pending main-thread work before the animation and music are checked.
			ShadowLooper.idleMainLooper();

			ImageView shown = activity.findViewById(trophy[1]);
			assertEquals(shown, activity.img);
			assertTrue(((AnimationDrawable) shown.getDrawable()).isRunning());
			assertTrue(activity.winnerPlayer.isPlaying());
		}
	}

	@Test
	public void backAndExitEndTheApp() {
		winning activity = start(40);
		assertBackEndsTheApp(activity, activity.winnerPlayer);

		winning exiting = start(40);
		MediaPlayer music = exiting.winnerPlayer;

		// Exit must stop the music without releasing it, kill the process and finish the screen,
		// besides calling System.exit.
		assertTrue(exits(() -> exiting.findViewById(R.id.exit).performClick()));

		assertEquals(State.STOPPED, shadowOf(music).getState());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(exiting.isFinishing());
	}
}
