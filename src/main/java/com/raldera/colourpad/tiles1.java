/*
 * Runs a timed memory-matching level: onCreate paints a 6 by 8 grid of 48 patterned tiles into one
 * bitmap shown in an ImageView, and shuffles a list that gives each tile one of 8 bubble kinds.
 * onTouch maps each touch into bitmap coordinates, paints the bubble of the tile it hits, and
 * hands that tile's kind and index to reverse. reverse alternates between storing the opening pick
 * and comparing the closing one. Before each new pair, turning repaints the previous pair with the
 * tile pattern unless it matched. A Handler countdown, started by the first touch, ends in a
 * timeout dialog, while matching all 24 pairs opens a dialog leading to the next level.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class tiles1 extends Activity implements OnTouchListener {

	public ImageView imAgPreview;
	Dialog winDialog,timeoutDialog;
	Button slideButton;
	Bitmap bubble1, bubble2, bubble3, bubble4, bubble5, bubble6, bubble7,
			bubble8, modbitmap;
	/**
	 * The pick fields start at 50, a slot past the 48 filled tile entries. At the first touch
	 * turning() therefore sees equal tiles and repaints the zero rectangle stored at slot 50,
	 * which is only the pixel at 0,0.
	 */
	int red, green, blue, turn = 0, point = 0, firstChoice = 50,
			secondChoice = 50, pendingChoice, firstTile = 50, secondTile = 50,
			tileIndex = 0, choice,
			currentLeft, currentTop, currentRight, currentBottom,savedTime;
	/**
	 * Tile rectangles, indexed the same as tileKinds; only the first 48 of the 100 slots are
	 * filled, and matched tiles are moved to 4000.
	 */
	int[] tileLeft, tileTop, tileRight, tileBottom;
	int[] viewCoords = new int[2];
	/**
	 * Copy of turn: even means no tile is waiting for its partner, odd means one tile of a pair is
	 * showing.
	 */
	int turnParity = 0;
	Boolean bool;
	MediaPlayer levelPlayer,preparingPlayer,timeOverPlayer,timeTravelPlayer;
	int colour = 0;
	ArrayList<Integer> tileKinds;
	TextView scoreText, timerText;
	private boolean isTimerStarted;
	/**
	 * secondsPassed counts down from totalTime, one per tick, and is handed to the next level as
	 * the time left.
	 */
	int secondsPassed, totalTime;
	private Handler timer = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiles1);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		scoreText = (TextView) findViewById(R.id.points);
		timerText = (TextView) findViewById(R.id.timer);

		final Typeface lcdfont = Typeface.createFromAsset(getAssets(),
				"fonts/LCD2B___.TTF");
		scoreText.setTypeface(lcdfont);
		timerText.setTypeface(lcdfont);
		
		slideButton = (Button) findViewById(R.id.bslide);

		Bitmap.Config conf = Bitmap.Config.ARGB_8888;

		preparingPlayer = MediaPlayer.create(this,R.raw.preparing);
		preparingPlayer.start();

		imAgPreview = (ImageView) findViewById(R.id.imgPreview);

		// The board size fixes the grid. Columns start at x = 0, 157, ..., 785 because 785 + 157 =
		// 942 fits in 950 and 942 + 157 does not. Rows start at y = 0, 168, ..., 1176 because 1176
		// + 168 = 1344 fits in 1350. That gives 6 × 8 = 48 tiles, the same count as tileKinds.
		modbitmap = Bitmap.createBitmap(950, 1350, conf);
		bubble1 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble1);
		bubble2 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble2);
		bubble3 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble3);
		bubble4 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble4);
		bubble5 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble5);
		bubble6 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble6);
		bubble7 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble7);
		bubble8 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble8);
		totalTime = 100;
		secondsPassed = 100;
		
		int boardWidth = modbitmap.getWidth();
		int boardHeight = modbitmap.getHeight();
		int cellWidth = 157;
		int cellHeight = 168;
		int tileCount = 0;
		red = 230;
		green = 140;
		blue = 50;

		tileLeft = new int[100];
		tileTop = new int[100];
		tileRight = new int[100];
		tileBottom = new int[100];

		// lay out the tile grid and fill each tile with the colour pattern
		for (int y = 0; y <= boardHeight; y = y + cellHeight) {

			for (int x = 0; x <= boardWidth; x = x + cellWidth) {

				int right = x + cellWidth;
				int bottom = y + cellHeight;

				// The 35 and 30 pixel insets leave gaps between tiles, and each tile spans its
				// edges inclusively, 128 by 134 pixels.
				int top = y + 35;
				int left = x + 30;
				if (bottom <= boardHeight & right <= boardWidth) {

					tileLeft[tileCount] = left;
					tileTop[tileCount] = top;
					tileRight[tileCount] = right;
					tileBottom[tileCount] = bottom;
					tileCount++;

					for (int yi = top; yi <= bottom; yi++) {

						for (int xi = left; xi <= right; xi++) {

							modbitmap.setPixel(xi, yi,
									Color.rgb(red, green, blue));
							// The colour is field state stepped once per pixel: 230,140,50, then
							// 240,160,30, then 250,180,10, then 260,200,-10, where the test fails
							// and the triple resets. The pattern therefore repeats every four
							// pixels and carries on across tiles and into turning().
							if (red < 255 & green < 255 & blue > 0) {
								red = red + 10;
								green = green + 20;
								blue = blue - 20;

							} else {
								red = 230;
								green = 140;
								blue = 50;
							}
						}

					}

				}
			}
		}

		imAgPreview.setImageBitmap(modbitmap);

		preparingPlayer.stop();
		
		tileKinds = new ArrayList<Integer>();
		// i climbs 0..7 with a post-increment and falls 7..0 with a pre-decrement, so each run of
		// eight starts where the last one ended.
		int i = 0;

		// each of the 8 kinds appears six times (three pairs)
		for (int p = 0; p <= 47; p++) {
			if (p < 8) {
				tileKinds.add(i);
				i++;
			}

			else if (p < 16) {
				i--;
				tileKinds.add(i);
			}

			else if (p < 24) {
				tileKinds.add(i);
				i++;
			}

			else if (p < 32) {
				i--;
				tileKinds.add(i);
			}

			else if (p < 40) {
				tileKinds.add(i);
				i++;
			}

			else if (p < 48) {
				i--;
				tileKinds.add(i);
			}

		}

		// Shuffling decides which tile gets which kind; tileKinds.size() (48) also bounds the hit
		// test and sets the win at 24 points.
		Collections.shuffle(tileKinds);

		levelPlayer = MediaPlayer.create(this, R.raw.level1);
		levelPlayer.start();
		levelPlayer.setLooping(true);
		
		imAgPreview.setOnTouchListener(this);
		
		// The button stops the music, touch handling and countdown before opening slide; the
		// lifecycle's onPause then releases everything and finishes.
		slideButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				levelPlayer.stop();
				imAgPreview.setOnTouchListener(null);
				stopTimer();
				Intent intent = new Intent(tiles1.this, slide.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});

	}

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// The countdown begins with the first touch anywhere on the image, hit or miss.
		if (isTimerStarted == false) {
			startTimer();
			isTimerStarted = true;
		}
		// The ImageView may scale the bitmap, so the touch is mapped through the inverted image
		// matrix into bitmap pixel coordinates before the hit test.
		Matrix mInverse = new Matrix();
		imAgPreview.getImageMatrix().invert(mInverse);
		float[] touchPoint = new float[] { event.getX(), event.getY() };
		mInverse.mapPoints(touchPoint);

		float xc = touchPoint[0];
		float yc = touchPoint[1];

		int tile = 0, index = 0;
		int xp, yp, col;

		// tile and choice are updated on every pass, so after a hit they hold the touched tile's
		// index and kind.
		for (index = 0; index < (tileKinds.size()); index++) {

			currentLeft = tileLeft[index];
			currentTop = tileTop[index];
			currentRight = tileRight[index];
			currentBottom = tileBottom[index];
			tile = index;
			choice = tileKinds.get(index);
			if (xc >= currentLeft & xc <= currentRight & yc >= currentTop
					& yc <= currentBottom) {
				// An even parity means the last pair is complete, or nothing has been picked yet,
				// so that pair is covered again before a new tile is revealed.
				if (turnParity % 2 == 0) {
					turning();
				}
				// reveal the bubble image of the touched tile; index = 90 ends the loop at 91
				switch (choice) {

				// The eight cases differ only in the source image, kind k copying bubble k+1.
				// xi,yi walk the bubble from its top-left while xp,yp walk the tile, so every
				// bubble as decoded must be at least 128 by 134 pixels or getPixel throws.
				case 0:
					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {

						yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
								& yp <= currentBottom; yi++, yp++) {
							col = bubble1.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}

					index = 90;
					imAgPreview.setImageBitmap(modbitmap);
					break;
				case 1:

					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {
						yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
						& yp <= currentBottom; yi++, yp++) {

							col = bubble2.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}
					index = 90;
					imAgPreview.setImageBitmap(modbitmap);

					break;
				case 2:
					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {
						yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
						& yp <= currentBottom; yi++, yp++) {
							col = bubble3.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}
					index = 90;
					imAgPreview.setImageBitmap(modbitmap);
					break;
				case 3:
					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {
						 yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
						& yp <= currentBottom; yi++, yp++) {
							col = bubble4.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}
					index = 90;
					imAgPreview.setImageBitmap(modbitmap);
					break;
				case 4:
					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {
						yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
						& yp <= currentBottom; yi++, yp++) {
							col = bubble5.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}
					index = 90;
					imAgPreview.setImageBitmap(modbitmap);
					break;
				case 5:
					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {
						yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
						& yp <= currentBottom; yi++, yp++) {
							col = bubble6.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}
					index = 90;
					imAgPreview.setImageBitmap(modbitmap);
					break;
				case 6:
					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {
						yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
						& yp <= currentBottom; yi++, yp++) {
							col = bubble7.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}
					index = 90;
					imAgPreview.setImageBitmap(modbitmap);
					break;
				case 7:
					xp = currentLeft;
					for (int xi = 0; xi < (currentRight - currentLeft) + 1
							& xp <= currentRight; xi++, xp++) {
						yp = currentTop;
						for (int yi = 0; yi < (currentBottom - currentTop) + 1
						& yp <= currentBottom; yi++, yp++) {
							col = bubble8.getPixel(xi, yi);

							modbitmap.setPixel(xp, yp, col);

						}
					}
					index = 90;
					imAgPreview.setImageBitmap(modbitmap);
					break;
				}
			}

			else {
				imAgPreview.setOnTouchListener(this);

			}
		}

		// The loop ends with index 91 after a hit and 48 after a miss, so only a hit reaches
		// reverse. The listener stays detached until reverse reattaches it.
		if (index == 91) {
			imAgPreview.setOnTouchListener(null);
			imAgPreview.setImageBitmap(modbitmap);
			reverse(choice, tile);
		} else {
			imAgPreview.setOnTouchListener(this);
		}

		return false;
	}

	private void reverse(int choice2, int tile) {

		// Each revealed tile advances turn. Odd turns store the opening pick in the second fields;
		// even turns store the closing pick in the first fields and compare the two.
		pendingChoice = choice2;
		turn++;
		turnParity = turn;

		if (turnParity % 2 != 0) {
			secondChoice = pendingChoice;
			secondTile = tile;
			imAgPreview.setOnTouchListener(this);

		}

		else {
			firstChoice = pendingChoice;
			firstTile = tile;
			imAgPreview.setImageBitmap(modbitmap);
			// Requiring different tiles stops a double touch on one tile from scoring. A mismatch
			// stays visible until turning() runs on the next touch.
			if (firstChoice == secondChoice & firstTile != secondTile) {
				point++;
				// A rectangle at 4000 lies outside the 950 by 1350 board, so later touches mapped
				// into the board never hit these tiles again.
				tileLeft[firstTile] = 4000;
				tileTop[firstTile] = 4000;
				tileRight[firstTile] = 4000;
				tileBottom[firstTile] = 4000;
				tileLeft[secondTile] = 4000;
				tileTop[secondTile] = 4000;
				tileRight[secondTile] = 4000;
				tileBottom[secondTile] = 4000;
				scoreText.setText("SCORE: " + point);
				// 24 points, half of tileKinds.size(), means every tile is matched.
				if (point == tileKinds.size() / 2
						& secondsPassed <= totalTime) {
					levelPlayer.stop();
					timeTravelPlayer = MediaPlayer.create(this,R.raw.timetravel);
					timeTravelPlayer.start();
					timeTravelPlayer.setLooping(true);
					stopTimer();
					// Clearing the image and stopping the timer freeze the level behind a
					// non-cancelable dialog that only its two buttons can close.
					imAgPreview.setImageBitmap(null);
					winDialog = new Dialog(this);// Create a new dialog
					winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// Set it no title
					winDialog.setCanceledOnTouchOutside(false);	
					winDialog.setCancelable(false);
					winDialog.setContentView(R.layout.alertdialogbox);
					winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					Button continueButton = (Button) winDialog.findViewById(R.id.continuenext);
					Button cancelButton = (Button) winDialog.findViewById(R.id.cancel);
				
					// Add a Listener for Continue button
					continueButton.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							Intent nextLevelIntent = new Intent(tiles1.this,tiles2.class);
							// The remaining seconds go to tiles2 under the key first. onPause is
							// then called directly to release the players and finish this level.
							savedTime = secondsPassed;
							nextLevelIntent.putExtra("first", savedTime);
							startActivity(nextLevelIntent);
							timeTravelPlayer.stop();
							winDialog.dismiss();
							onPause();
						}
					});
					// Add a Listener for Cancel button
					cancelButton.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							Intent slideIntent = new Intent(tiles1.this,slide.class);
							startActivity(slideIntent);
							timeTravelPlayer.stop();
							winDialog.dismiss();
							onPause();
						}
					});
					winDialog.show();// Show the dialog to the user

				}
			}
			imAgPreview.setOnTouchListener(this);

		}

	}

	// covers the last two revealed tiles again unless they formed a pair
	private void turning() {

		// Repaints both last-picked tiles when they differ in kind or are the same tile, so a
		// matched pair stays revealed.
		if (firstChoice != secondChoice | firstTile == secondTile) {

			int FirstLeft = tileLeft[firstTile];
			int FirstTop = tileTop[firstTile];
			int FirstRight = tileRight[firstTile];
			int FirstBottom = tileBottom[firstTile];

			int secondLeft = tileLeft[secondTile];
			int secondTop = tileTop[secondTile];
			int secondRight = tileRight[secondTile];
			int secondBottom = tileBottom[secondTile];
			imAgPreview.setImageBitmap(modbitmap);
			int yi = secondTop;
			int yp = FirstTop;
			// All tiles share one size, so one pair of lockstep loops covers both rectangles. The
			// colour fields continue from wherever they stopped, so the repainted pattern may
			// start at a different phase than the first fill.
			for (; yi <= secondBottom & yp <= FirstBottom; yi++, yp++) {
				int xi = secondLeft;
				int xp = FirstLeft;
				for (; xi <= secondRight & xp <= FirstRight; xi++, xp++) {

					modbitmap.setPixel(xi, yi, Color.rgb(red, green, blue));
					modbitmap.setPixel(xp, yp, Color.rgb(red, green, blue));
					if (red < 255 & green < 255 & blue > 0) {
						red = red + 10;
						green = green + 20;
						blue = blue - 20;

					} else {
						red = 230;
						green = 140;
						blue = 50;
					}
				}

			}
		}

		imAgPreview.setOnTouchListener(this);
	}

	private Runnable updateTimeElasped = new Runnable() {
		public void run() {
			long currentMilliseconds = System.currentTimeMillis();
			// Each tick lowers secondsPassed by one; the text shows TIME OVER at zero or below.
			secondsPassed--;

			// Display it.
			if(secondsPassed<=0){
				timerText.setText("TIME OVER");
			}
			else{
				timerText.setText(Integer.toString(secondsPassed)+" SECONDS");
			}
			
			// At exactly zero the level ends with a non-cancelable dialog whose only button leads
			// back to slide. Returning here skips the reschedule, which ends the tick chain.
			if(secondsPassed==0){
				levelPlayer.stop();
				timeOverPlayer = MediaPlayer.create(tiles1.this,R.raw.timeover);
				timeOverPlayer.start();
				timeOverPlayer.setLooping(true);
				stopTimer();
				imAgPreview.setImageBitmap(null);
				timeoutDialog = new Dialog(tiles1.this);// Create a new dialog
				timeoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// Set it no title
				timeoutDialog.setCancelable(false);
				timeoutDialog.setCanceledOnTouchOutside(false);
				timeoutDialog.setContentView(R.layout.timeout);
				timeoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				Button timeoutButton = (Button) timeoutDialog.findViewById(R.id.timeout);

				// Add a Listener for Ok button
				timeoutButton.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						Intent slideIntent = new Intent(tiles1.this,slide.class);
						startActivity(slideIntent);
						timeOverPlayer.stop();
						timeoutDialog.dismiss();
						onPause();
					}
				});
				timeoutDialog.show();// Show the dialog to the user
				return;
			}
			
			timer.postAtTime(this, currentMilliseconds);
			// Reschedules this tick one second ahead, so it repeats until zero or until stopTimer
			// removes it.
			timer.postDelayed(updateTimeElasped, 1000);
		}
	};

	public void startTimer() {
		// Starts the chain only before the first tick. Removing pending posts first keeps a single
		// chain running.
		if (secondsPassed == totalTime) {
			timer.removeCallbacks(updateTimeElasped);
			timer.postDelayed(updateTimeElasped, 1000);
		}
	}

	public void stopTimer() {
		timer.removeCallbacks(updateTimeElasped);
	}
	@Override
	protected void onPause() {
		// Any pause releases the players, drops the bitmaps and finishes, so
		// this level cannot be resumed.
		stopTimer();
		// Each player is handled only if present, because the win and timeout players exist only
		// after those events. The fields are nulled at the end, so a second call, such as the
		// lifecycle's after a direct onPause(), skips them.
		if(preparingPlayer != null) {
            if(preparingPlayer.isPlaying()) preparingPlayer.pause(); 
            Log.d("TAG------->", "player is running");
            preparingPlayer.stop();
            Log.d("Tag------->", "player is stopped");
            preparingPlayer.reset();
            preparingPlayer.release();
            Log.d("TAG------->", "player is released");
		}
		if(levelPlayer != null) {
            if(levelPlayer.isPlaying()) levelPlayer.pause(); 
            Log.d("TAG------->", "player is running");
            levelPlayer.stop();
            Log.d("Tag------->", "player is stopped");
            levelPlayer.reset();
            levelPlayer.release();
            Log.d("TAG------->", "player is released");
		}
		if(timeTravelPlayer != null) {
            if(timeTravelPlayer.isPlaying()) timeTravelPlayer.pause(); 
            Log.d("TAG------->", "player is running");
            timeTravelPlayer.stop();
            Log.d("Tag------->", "player is stopped");
            timeTravelPlayer.reset();
            timeTravelPlayer.release();
            Log.d("TAG------->", "player is released");
		}
		if(timeOverPlayer != null) {
            if(timeOverPlayer.isPlaying()) timeOverPlayer.pause(); 
            Log.d("TAG------->", "player is running");
            timeOverPlayer.stop();
            Log.d("Tag------->", "player is stopped");
            timeOverPlayer.reset();
            timeOverPlayer.release();
            Log.d("TAG------->", "player is released");
		}
	        super.onPause();  
	        // Dismisses whichever end-of-level dialog is still showing before the activity
	        // finishes.
	        if(winDialog != null && winDialog.isShowing()){
	        	 winDialog.dismiss();
	        }
	        if(timeoutDialog != null && timeoutDialog.isShowing()){
	       	 timeoutDialog.dismiss();
	       }

    imAgPreview.setImageBitmap(null);
	bubble8 = null;
	bubble7 = null;
	bubble6 = null;
	bubble5 = null;
	bubble4 = null;
	bubble3 = null;
	bubble2 = null;
	bubble1 = null;
	modbitmap = null;
	
	timeOverPlayer = null;
    timeTravelPlayer = null;
    levelPlayer = null;
    preparingPlayer =null;
	finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean retValue;
        // Back works like the slide button: touch and countdown stop, slide opens with CLEAR_TOP,
        // and onPause is invoked directly to release resources and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK)  
        {  
        	Log.v("myne", "back button press"); 
        	imAgPreview.setOnTouchListener(null);
        	stopTimer();
			Intent intent = new Intent(tiles1.this, slide.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			onPause();
            retValue =  true;
        }  
        else 
        {  
        	retValue = super.onKeyDown(keyCode, event);
        }
		return retValue;
    }
}
