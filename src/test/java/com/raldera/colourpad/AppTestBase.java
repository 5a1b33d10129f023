package com.raldera.colourpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** What the screens' tests share: media for the players, a user's touches and keys, and a trap for System.exit. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void giveMediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	/** Taps bitmap pixel (x, y) of an ImageView: mapped through its image matrix, then dispatched to the activity. */
	static void tap(Activity activity, ImageView view, float x, float y) {
		float[] point = { x, y };
		view.getImageMatrix().mapPoints(point);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + point[0], at[1] + point[1], 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Taps the middle of a level's tile, whose top-left corner the level holds in left and top. */
	static void tapTile(Activity level, int[] left, int[] top, int tile) {
		tap(level, level.findViewById(R.id.imgPreview), left[tile] + 64, top[tile] + 67);
	}

	/** Uncovers every pair, one kind after another, with a second of the countdown after each pair. */
	static void playAllPairs(Activity level, List<Integer> kinds, int[] left, int[] top) {
		int taps = 0;
		for (int kind = 0; kind < 24; kind++) {
			for (int tile = 0; tile < kinds.size(); tile++) {
				if (kinds.get(tile) == kind) {
					tapTile(level, left, top, tile);
					if (++taps % 2 == 0) {
						idleSeconds(1);
					}
				}
			}
		}
	}

	static void idleSeconds(int seconds) {
		for (int i = 0; i < seconds; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Presses Back, which must release the screen's music, finish it and end the app. */
	static void assertBackEndsTheApp(Activity activity, MediaPlayer music) {
		assertTrue(exits(() -> pressBack(activity)));
		assertEquals(State.END, Shadows.shadowOf(music).getState());
		assertTrue(activity.isFinishing());
	}

	static int pictureOf(ImageView view) {
		return Shadows.shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/** Runs action and tells whether it called System.exit, which is stopped before it ends the test JVM. */
	static boolean exits(Runnable action) {
		class Exit extends SecurityException {
		}
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit();
			}
		});
		try {
			action.run();
			return false;
		} catch (Exit e) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}
}
