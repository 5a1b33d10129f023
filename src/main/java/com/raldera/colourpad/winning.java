/*
 * Shows the end-of-game screen. The time value passed under the key third picks one of three
 * layouts, the winner sound plays, and the layout's frame animation starts once the view is
 * attached. Leaving by the exit button or the back key stops the sound and ends the process.
 */
package com.raldera.colourpad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class winning extends Activity {

	public ImageView img;
	AlertDialog.Builder alertDialogBuilder; 
	int thirdtime;
	MediaPlayer winnerPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras, and a missing third key reads as 0. Values 1 to
		// 25 pick win3 and 26 to 35 pick win2; anything else, including 0 and values over 35,
		// picks win.
		thirdtime = this.getIntent().getExtras().getInt("third");
		winnerPlayer = MediaPlayer.create(this,R.raw.winner);
		winnerPlayer.start();
		
		if(thirdtime>0 & thirdtime<=25){
			setContentView(R.layout.win3);
			img = (ImageView) findViewById(R.id.winanim3);
		}
		else if(thirdtime>25 & thirdtime<=35){
		setContentView(R.layout.win2);
		img = (ImageView) findViewById(R.id.winanim2);

		}
		else {
			setContentView(R.layout.win);
			img = (ImageView) findViewById(R.id.winanim);
			
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// All three layouts must contain a button with the id exit.
		Button exitButton = (Button) findViewById(R.id.exit);	
		
		// Each layout's image must hold an AnimationDrawable. Starting it from a posted runnable
		// defers the start until after onCreate, when the view is attached.
		final AnimationDrawable myAnimationDrawable = (AnimationDrawable) img.getDrawable();
		 img.post(new Runnable() {

		      @Override
		      public void run() {
		    	  myAnimationDrawable.start();
		      }
		    });
		
		
		
		exitButton.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				winnerPlayer.stop();
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		 }
	
	  /**
	   * Leaving the screen in any way stops and releases the player and finishes the activity.
	   */
	  protected void onPause(){
		    	
		    	if(winnerPlayer != null) {
		            Log.d("TAG------->", "player is running");
		            winnerPlayer.stop();
		            Log.d("Tag------->", "player is stopped");
		            winnerPlayer.release();
		            Log.d("TAG------->", "player is released");
		        }
			
		        super.onPause();  
			finish();
			}
			
			@Override
		    public boolean onKeyDown(int keyCode, KeyEvent event)  {
				boolean retValue;
		        if (keyCode == KeyEvent.KEYCODE_BACK)  
		        {
		        	Log.v("myne", "back button press"); 
		        	onPause();
		    		System.exit(0);
		            retValue =  true;
		        }  
		        else 
		        {  
		        	retValue = super.onKeyDown(keyCode, event);
		        }
				return retValue;
		    }
}
