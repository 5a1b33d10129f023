/*
 * Shows three level pictures in a swipeable pager, with an ad banner and background music. Tapping
 * a page stops the music and the page animation, then starts that page's level activity. Levels
 * two and three also receive a zero time extra. An exit button kills the process. onPause releases
 * the player and finishes the screen, so a tap after that point finds slideMusic null.
 */
package com.raldera.colourpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class slide extends Activity {

	PagerAdapter adapter;
	MediaPlayer slideMusic;

	ViewPager viewPager;
	/**
	 * Drawable ids for the three pages, indexed by pager position 0 to 2.
	 */
	int[] slideImages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_main);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		slideMusic = MediaPlayer.create(getBaseContext(), R.raw.slide);

		if (slideMusic.isPlaying()) {
			Log.v("interruptidiot", "disturbances");
			slideMusic.pause();
			slideMusic.stop();
		}
		slideMusic.start();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		slideImages = new int[] { R.drawable.lev1, R.drawable.lev2,
				R.drawable.lev3 };

		// Exit stops the music, then kills this app's own process.
		Button exitButton = (Button) findViewById(R.id.exit2);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideMusic.stop();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);

			}
		});

		viewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new ViewPagerAdapter(this, slideImages);
		viewPager.setAdapter(adapter);

	}

	@Override
	protected void onPause() {

		// Release happens whether or not the player is playing. Afterwards the field is null, so
		// later use of slideMusic has to allow for null.
		if (slideMusic != null) {
			Log.d("TAG------->", "player is running");
			if (slideMusic.isPlaying()) slideMusic.pause();
			Log.d("Tag------->", "player is paused");
			slideMusic.stop();
			Log.d("Tag------->", "player is stopped");
			slideMusic.reset();
			Log.d("Tag------->", "player is reset");
			slideMusic.release();
			Log.d("TAG------->", "player is released");
			slideMusic = null;
			Log.d("Tag------->", "player is null");
		}

		super.onPause();
		// Finishing here removes the pager screen once a level activity has covered it.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("myne", "back button press");
			onPause();
			System.exit(0);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public class ViewPagerAdapter extends PagerAdapter {

		ImageView slideView, animView;
		int pageIndex, savedtime;
		int[] slideImages;
		Context context;
		LayoutInflater inflater;

		public ViewPagerAdapter(Context context, int[] slideImages) {
			this.context = context;
			this.slideImages = slideImages;
		}

		@Override
		public int getCount() {
			// Fixed at three to match slideImages. A larger count would make instantiateItem index
			// past the end of the array.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough. The cast requires the item layout's root to be a RelativeLayout.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View itemView = inflater.inflate(R.layout.viewpager_item, container,
					false);

			// pageIndex, animView and slideView are overwritten on every call, so they describe
			// the page instantiated last, not the page being shown. The click handler uses the
			// captured position instead.
			pageIndex = position;

			animView = (ImageView) itemView.findViewById(R.id.anim);

			// The cast requires the anim view's drawable to be an AnimationDrawable. Posting the
			// start defers it to the view's message queue, after this page is added to the
			// container.
			final AnimationDrawable myAnimationDrawable = (AnimationDrawable) animView.getDrawable();
			animView.post(new Runnable() {

				@Override
				public void run() {
					myAnimationDrawable.start();

				}
			});

			slideView = (ImageView) itemView.findViewById(R.id.slide);
			slideView.setImageResource(slideImages[position]);

			slideView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// position is fixed for each page: page 0 opens tiles1, page 1 opens tiles2
					// and page 2 opens tiles3.
					switch (position) {
					case 0:
						Intent levelIntent = new Intent(slide.this,
								tiles1.class);
						myAnimationDrawable.stop();
						slideMusic.pause();
						slideMusic.stop();
						v.getContext().startActivity(levelIntent);
						((ImageView) itemView.findViewById(R.id.anim)).setImageBitmap(null);
						((ImageView) v).setImageBitmap(null);
						break;

					case 1:
						Intent levelIntent2 = new Intent(slide.this,
								tiles2.class);
						myAnimationDrawable.stop();
						// tiles2 gets 0 under the key "first", tiles3 gets 0 under "second", and
						// tiles1 gets no extra.
						savedtime = 0;
						levelIntent2.putExtra("first", savedtime);
						slideMusic.pause();
						slideMusic.stop();
						v.getContext().startActivity(levelIntent2);
						((ImageView) itemView.findViewById(R.id.anim)).setImageBitmap(null);
						((ImageView) v).setImageBitmap(null);
						break;

					case 2:
						Intent levelIntent3 = new Intent(slide.this,
								tiles3.class);
						myAnimationDrawable.stop();
						savedtime = 0;
						levelIntent3.putExtra("second", savedtime);
						slideMusic.pause();
						slideMusic.stop();
						v.getContext().startActivity(levelIntent3);
						((ImageView) itemView.findViewById(R.id.anim)).setImageBitmap(null);
						((ImageView) v).setImageBitmap(null);
						break;

					default:
						break;
					}
				}
			});

			((ViewPager) container).addView(itemView);
			return itemView;
		}

		/**
		 * Removes the view that instantiateItem added, using the returned key object as that view.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);

		}
	}
}
