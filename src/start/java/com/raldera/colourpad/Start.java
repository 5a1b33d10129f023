// Starts colourpad as Android starts it, with Robolectric as its host: the package manager names
// the launcher activity that the manifest declares, and the screen that it opens is printed.
package com.raldera.colourpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs under Robolectric so the real manifest, resources and package manager serve the app without
 * a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Gives every media source a one-hour length and no preparation delay, so the app's
		// players can be prepared as the screen starts.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		Context context = RuntimeEnvironment.getApplication();
		// Asks the package manager for the activity the manifest marks as launcher, the same
		// lookup a home screen makes.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Loads that class by name and takes it through setup, which creates, starts and resumes
		// it and makes its window visible.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first; a view that is not visible is skipped together with all its
	 * children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Prints only views with the app's own ids, whose top byte is 0x7f; views without an id or
		// with framework ids are not printed, but their children are still walked.
		if (view.getId() > 0 && view.getId() >> 24 == 0x7f) {
			String line = "  " + view.getResources().getResourceEntryName(view.getId()) + ": "
					+ view.getClass().getSimpleName();
			if (view instanceof TextView) {
				line += " \"" + ((TextView) view).getText() + "\"";
			} else if (view instanceof ImageView) {
				line += " " + picture(view, ((ImageView) view).getDrawable());
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Names a bitmap by the drawable resource it was decoded from, or calls it drawn when its
	 * resource id is 0; other drawables give their class name and null gives no picture.
	 */
	private static String picture(View view, Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			int resId = shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
			String name = resId > 0 ? "drawable " + view.getResources().getResourceEntryName(resId) : "drawn bitmap";
			return name + " " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
		}
		return drawable == null ? "no picture" : drawable.getClass().getSimpleName();
	}
}
