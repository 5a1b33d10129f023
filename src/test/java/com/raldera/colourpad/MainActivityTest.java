/*
 * Checks the start screen by tapping points of its preview image: the rules zone, the train zone,
 * points outside both, and Back. The taps give bitmap coordinates that AppTestBase.tap maps onto
 * the screen, so the zones are tested in the picture's own pixels.
 */
package com.raldera.colourpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTestBase {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void opensWithTheTrainAndItsMusic() {
		MainActivity activity = start();

		assertEquals(R.drawable.train, pictureOf(activity.introview));
		assertTrue(activity.slideMusic.isPlaying());
		assertTrue(activity.slideMusic.isLooping());
	}

	@Test
	public void rulesZoneShowsTheRulesAndBackReopensTheStartScreen() {
		MainActivity activity = start();

		// Point (800, 150) lies in the rules zone; the dialog text must count 24 points and use
		// the font file under fonts in the assets.
		tap(activity, activity.imageprev, 800, 150);

		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(rules.isShowing());
		TextView text = rules.findViewById(R.id.textvu);
		assertTrue(text.getText().toString().contains("TOTAL POINTS: 24"));
		assertEquals("fonts/CooperBlackStd.otf",
				shadowOf(text.getTypeface()).getFontDescription().getFamilyName());

		rules.findViewById(R.id.back).performClick();

		assertFalse(rules.isShowing());
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void touchOutsideBothZonesStartsNothing() {
		MainActivity activity = start();

		tap(activity, activity.imageprev, 400, 1100);
		// (300, 150) shares its height with the rules tap, so the rules zone must begin somewhere
		// past x 300.
		tap(activity, activity.imageprev, 300, 150);

		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.slideMusic.isPlaying());
	}

	@Test
	public void trainZoneLightsTheTrainAndOpensTheLevelPickerAfterTheRide() {
		MainActivity activity = start();

		tap(activity, activity.imageprev, 400, 600);

		assertEquals(R.drawable.trainlight, pictureOf(activity.introview));
		assertFalse(activity.slideMusic.isPlaying());
		assertTrue(activity.trainPlayer.isPlaying());
		// The picker must open exactly 1600 ms after the tap: nothing at 1599 ms, the picker at
		// the next millisecond, by which time the train sound has stopped.
		ShadowLooper.idleMainLooper(1599, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(slide.class.getName(), next.getComponent().getClassName());
		assertFalse(activity.trainPlayer.isPlaying());
	}

	@Test
	public void backReleasesThePlayersAndEndsTheApp() {
		MainActivity activity = start();
		assertBackEndsTheApp(activity, activity.slideMusic);
	}
}
