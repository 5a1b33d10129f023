/*
 * Shows a title screen made of two images: a train picture, and a 950 by 1350 overlay bitmap that
 * takes the touches. onCreate starts looping music and registers onTouch on the overlay. onTouch
 * maps each touch into overlay-bitmap pixels and tests it against two fixed rectangles. A hit on
 * the train rectangle lights the train, plays a sound and opens the slide screen after a delay. A
 * hit on the other rectangle opens a rules dialog. onPause cancels any pending launch, releases
 * both players and finishes the activity.
 */
package com.raldera.colourpad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnTouchListener {

	/**
	 * introview shows the train picture; imageprev shows maskBitmap and is the only view given the
	 * touch listener.
	 */
	public ImageView imageprev, introview;
	Bitmap maskBitmap, trainBitmap;
	Dialog tipDialog;
	TextView tipText;
	MediaPlayer slideMusic, trainPlayer;
	private Handler trainDelay = new Handler();
	/**
	 * Inclusive pixel bounds in maskBitmap coordinates. rect1 opens the rules dialog and rect2
	 * starts the train. Their y ranges (53 to 230 and 306 to 928) do not overlap, so a point hits
	 * at most one of them.
	 */
	int rect1Left, rect1Bottom, rect1Right, rect1Top;
	int rect2Left, rect2Bottom, rect2Right, rect2Top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		introview = (ImageView) findViewById(R.id.imgPreview);
		imageprev = (ImageView) findViewById(R.id.imgPreview2);

		slideMusic = MediaPlayer.create(this, R.raw.slide);
		trainPlayer = MediaPlayer.create(this, R.raw.trainstarts);
		slideMusic.start();
		slideMusic.setLooping(true);

		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		// The size must contain both rectangles: the largest x used is 945 (below 950) and the
		// largest y is 928 (below 1350), so every setPixel below stays in bounds.
		maskBitmap = Bitmap.createBitmap(950, 1350, conf);
		trainBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.train);
		introview.setImageBitmap(trainBitmap);
		rect1Left = 642;
		rect1Right = 945;
		rect1Top = 53;
		rect1Bottom = 230;
		rect2Left = 11;
		rect2Right = 932;
		rect2Top = 306;
		rect2Bottom = 928;

		// Clear the two touch areas on the overlay bitmap
		for (int y = rect1Top; y <= rect1Bottom; y++) {
			for (int x = rect1Left; x <= rect1Right; x++) {
				maskBitmap.setPixel(x, y, Color.TRANSPARENT);
			}
		}

		for (int y = rect2Top; y <= rect2Bottom; y++) {
			for (int x = rect2Left; x <= rect2Right; x++) {
				maskBitmap.setPixel(x, y, Color.TRANSPARENT);
			}
		}
		imageprev.setImageBitmap(maskBitmap);

		imageprev.setOnTouchListener(this);

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Matrix inverse = new Matrix();
		// The image matrix maps bitmap pixels to view pixels, so its inverse turns a touch back
		// into bitmap pixels. For example, if the bitmap were drawn at half size, a touch at (300,
		// 400) would map to (600, 800), which lies inside rect2.
		imageprev.getImageMatrix().invert(inverse);

		// Map the touch point into bitmap coordinates
		float[] touchPoint = new float[] { event.getX(), event.getY() };
		inverse.mapPoints(touchPoint);

		float xco = touchPoint[0];
		float yco = touchPoint[1];

		// Each hit here posts its own delayed launch.
		if (xco >= rect2Left & xco <= rect2Right & yco >= rect2Top
				& yco <= rect2Bottom) {

			slideMusic.stop();

			trainPlayer.start();

			trainBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.trainlight);
			introview.setImageBitmap(trainBitmap);

			final Intent slideIntent = new Intent(this, slide.class);
			// The slide screen starts 1600 ms later, so the lit train shows meanwhile.
			// trainPlayer keeps playing until then and is stopped after startActivity returns.
			trainDelay.postDelayed(new Runnable() {

				@Override
				public void run() {
					startActivity(slideIntent);

					trainPlayer.stop();
				}
			}, 1600);

		}

		else if (xco >= rect1Left & xco <= rect1Right & yco >= rect1Top
				& yco <= rect1Bottom) {

			// The dialog is built anew on each hit. It ignores back presses and outside touches,
			// so its own back button is the way out.
			tipDialog = new Dialog(this);
			tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			tipDialog.setCanceledOnTouchOutside(false);
			tipDialog.setCancelable(false);
			tipDialog.setContentView(R.layout.tipoff);
			tipDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			final Typeface rulesFont = Typeface.createFromAsset(getAssets(),
					"fonts/CooperBlackStd.otf");

			tipText = (TextView) tipDialog.findViewById(R.id.textvu);
			tipText.setTypeface(rulesFont);
			tipText.setText("A game of matching identical cards within time. "
					+ "Time remaining on board will be taken away to next successive levels. "
					+ "Time taken away from the final level will decide the trophy. "
					+ "     TOTAL POINTS: 24         *BRONZE(1-25 Seconds)   "
					+ "*SILVER(26-35 Seconds)   *GOLD(36 and above)");

			Button backButton = (Button) tipDialog.findViewById(R.id.back);

			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// onRestart finishes this activity and starts it again from its own intent, so
					// the title screen is rebuilt behind the dismissed dialog.
					onRestart();
					tipDialog.dismiss();

				}
			});

			tipDialog.show();

		} else {
			imageprev.setOnTouchListener(this);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

	@Override
	protected void onRestart() {
		Intent intent = getIntent();
		finish();
		startActivity(intent);

	}

	@Override
	protected void onPause() {

		// This cancels a slide launch that is still waiting, so leaving within the 1600 ms opens
		// nothing.
		trainDelay.removeCallbacksAndMessages(null);
		// Each player is stopped and released, whether or not it is playing at this moment.
		if (slideMusic != null) {

			if (slideMusic.isPlaying()) slideMusic.pause();
			Log.d("TAG------->", "player is running");
			slideMusic.stop();
			Log.d("Tag------->", "player is stopped");
			slideMusic.release();
			Log.d("TAG------->", "player is released");

		}

		if (trainPlayer != null) {

			Log.d("TAG------->", "player is running");
			if (trainPlayer.isPlaying()) trainPlayer.pause();
			trainPlayer.stop();
			Log.d("Tag------->", "player is stopped");
			trainPlayer.release();
			Log.d("TAG------->", "player is released");

		}

		super.onPause();

		if ((tipDialog != null) && (tipDialog.isShowing()))
			tipDialog.dismiss();

		// Finishing on every pause keeps this screen off the back stack. It is also why the screen
		// ends once the delayed slide launch covers it.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back runs the onPause teardown and then ends the whole process.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("myne", "back button press");
			onPause();
			System.exit(0);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
