/*
 * Runs a timed memory game on a 6 by 8 grid of 48 tiles drawn into one mutable bitmap shown in an
 * ImageView. onCreate paints every tile with a cycling colour pattern, records each tile's bounds
 * in four parallel arrays and shuffles a list that gives each tile one of 12 picture values.
 * onTouch maps a touch to a tile, copies that value's texture into it and passes the result to
 * reverse, which pairs reveals, scores matches and shows a win dialog at 24 matches. turning
 * covers a mismatched pair when the next pair starts. A Handler counts seconds down from the first
 * touch and shows a timeout dialog at zero, and onPause tears everything down and finishes.
 */
package com.raldera.colourpad;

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
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class tiles2 extends Activity implements OnTouchListener {
    /**
     * Colour cursor for the cover paint; onCreate and turning both advance it per pixel, so each
     * cover continues the pattern where the last paint stopped.
     */
    int red,green,blue;
    /**
     * Inclusive bounds of the tile being tested in onTouch: left, top, right, bottom.
     */
    int uf,vf,ul,vl;
    MediaPlayer mp,mp1,mp2,mp3;
    TextView scoreText;
    Button slideButton;
    public ImageView imAgPreview;
    Bitmap texture1,texture2,texture3,texture4,
    			texture5,texture6,texture7,texture8,
    			texture9,texture10,texture11,texture12,modbitmap;
    /**
     * point counts matched pairs; turn counts revealed tiles, so its parity tells the first tile
     * of a pair from the second.
     */
    int point=0,turn=0;
    int firstChoice=50,secondChoice=50,turnParity;
    /**
     * 50 starts these past the 48 used tiles but inside the 100-slot bound arrays, so the first
     * turning call reads zero bounds there and paints only pixel 0,0.
     */
    int firstTile=50,secondTile=50;
    /**
     * Inclusive bounds per tile in bitmap pixels, indexed in creation order, row by row and left
     * to right; only slots 0 to 47 are filled, and matched tiles are moved to 2000.
     */
    int[] tileLeft,tileTop,tileRight,tileBottom;
    /**
     * rand.get(i) is the picture value, 0 to 11, hidden behind tile i.
     */
    ArrayList <Integer> rand;
    int choice;
    Dialog winDialog,timeoutDialog;
    int totaltime;
    int savedtime;
    TextView timerText;
    Thread timerThread;
    int chosenValue;
    Boolean bool;
    int[] viewCoords = new int[2];
    /**
     * Seconds left on the clock, lowered once per tick by updateTimeElasped; it starts equal to
     * totaltime.
     */
    private int secondsPassed;
    private Handler timer1 = new Handler();
    private boolean isTimerStarted = false;
    int firsttime=0;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiles2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        scoreText=(TextView) findViewById(R.id.points);
        timerText=(TextView) findViewById(R.id.timer);
        
		Typeface lcdfont = Typeface.createFromAsset(tiles2.this.getAssets(), "fonts/LCD2B___.TTF");
		scoreText.setTypeface(lcdfont);
		timerText.setTypeface(lcdfont);    
		
		slideButton=(Button)findViewById(R.id.bslide);
                
        Bundle bund=getIntent().getExtras();
        
        // The starting intent must carry extras; a missing "first" key reads as 0.
        firsttime=bund.getInt("first");
        
         
        
        mp = MediaPlayer.create(this,R.raw.preparing);
		mp.start();
        
        imAgPreview=(ImageView)findViewById(R.id.imgPreview);
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        // Mutable so that setPixel can paint the tiles and textures into it.
        modbitmap = Bitmap.createBitmap(950,1350, conf); // this creates a MUTABLE bitmap
        
       
        texture1 = BitmapFactory.decodeResource(getResources(), R.drawable.texture1);
        texture2 = BitmapFactory.decodeResource(getResources(), R.drawable.texture2);
        texture3 = BitmapFactory.decodeResource(getResources(), R.drawable.texture3);
        texture4 = BitmapFactory.decodeResource(getResources(), R.drawable.texture4);
        texture5 = BitmapFactory.decodeResource(getResources(), R.drawable.texture5);
        texture6 = BitmapFactory.decodeResource(getResources(), R.drawable.texture6);
        texture7 = BitmapFactory.decodeResource(getResources(), R.drawable.texture7);
        texture8 = BitmapFactory.decodeResource(getResources(), R.drawable.texture8);
        texture9 = BitmapFactory.decodeResource(getResources(), R.drawable.texture9);
        texture10 = BitmapFactory.decodeResource(getResources(), R.drawable.texture10);
        texture11 = BitmapFactory.decodeResource(getResources(), R.drawable.texture11);
        texture12 = BitmapFactory.decodeResource(getResources(), R.drawable.texture12);
        
       
        // Extra seconds from "first" are added to a 120-second base, e.g. first = 30 gives a
        // 150-second clock.
        secondsPassed=firsttime+120;
         
        totaltime=firsttime+120;
        
        
        // With these sizes xx runs 0 to 942 and yy 0 to 1344, but only cells whose right edge
        // stays within 950 and bottom within 1350 are kept: 6 columns (last right edge 942) by 8
        // rows (last bottom 1344), 48 tiles.
        int cellWidth=157,cellHeight=168;
        int left,top,right,bottom,yy,xx,y,x;
        int boardWidth=modbitmap.getWidth();
        int boardHeight=modbitmap.getHeight();
        
        
        int tileCount=0;
        red=0x56;
        green=0x39;
        blue=0xac;
        tileLeft=new int[100];
        tileTop=new int[100];
        tileRight=new int[100];
        tileBottom=new int[100];
        
        
        
        // Lay out the grid of tiles, remembering each tile's bounds
        for(yy=0;yy<=boardHeight;yy+=cellHeight)
   		{
			for(xx=0;xx<=boardWidth;xx+=cellWidth)
        	{
   			 	
   			 	
   				right=xx+cellWidth;
   				bottom=yy+cellHeight;
   				// Left and top are inset by 30 and 35 pixels from the cell, leaving gaps between
   				// tiles; each tile spans 128 by 134 pixels inclusive.
   				left=xx+30;
   				top=yy+35;

   		    		
   		    		
   		    		
        		// & on booleans evaluates both sides but gives the same result as && here.
        		if(bottom<=boardHeight&right<=boardWidth) 
        		{
        			tileLeft[tileCount]=left;
        			tileTop[tileCount]=top;
        			tileRight[tileCount]=right;
        			tileBottom[tileCount]=bottom;
        			


        			tileCount++;
        		
        			
        			for(y=top;y<=bottom;y++)
        			{
        				for(x=left;x<=right;x++)
        				{
        			
        			modbitmap.setPixel(x,y,Color.rgb(red, green, blue));	
        					
        			// Each pixel shifts the colour; once blue passes 255 the next pixel resets to
        			// the start, so three colour values repeat in order from pixel to pixel.
        			if(red>0&green<255&blue<255)
        			{
        			
        				red-=28;
        				green+=30;
        				blue+=55;
        			}
        			else
        			{
        				
        				red=0x56;
        				green=0x39;
        			    blue=0xac;
        			}
        				}
        			}
        		}
        	}

        }
        
        
        // The board is shown only once every tile is painted, and the preparing sound stops then.
        imAgPreview.setImageBitmap(modbitmap);

		 mp.stop();

        
        rand= new ArrayList<Integer>();
        int count=0;
        
        
        // Two of each value 0..11, later shuffled into the tiles
        for(int i=0;i<=47;i++)
        {
        	// Indices 0-11 and 24-35 count up from 0 to 11, while 12-23 and 36-47 count back down,
        	// so each value 0 to 11 lands in rand four times: 48 entries for 48 tiles, making 24
        	// matchable pairs.
        	if(i<12)
        	{
        		rand.add(count);
        		count++;
        	}
        	else
        	{
        		if(i<24)
        		{
        			count--;
        			rand.add(count);
        		}
        		else
        		{
        			if(i<36)
                	{
        				rand.add(count);
                		count++;
                	}
        			else
        			{
        				if(i<48)
        				{
        					count--;
        					rand.add(count);
        				}
        				
        			}
        				
        		}
        			
        	}
        	
        	
        }
        
        
        // After shuffling, rand index i is the hidden value of tile i.
        Collections.shuffle(rand);
        
        
        
        mp1 = MediaPlayer.create(this,R.raw.level2);
            
        mp1.start();
        mp1.setLooping(true);
        imAgPreview.setOnTouchListener(this);
        slideButton.setOnClickListener(new Button.OnClickListener() 
	    {
			// Leaving for slide removes the touch listener and pending ticks and stops the level
			// music first.
			public void onClick(View arg0) 
			{
				mp1.stop();
				imAgPreview.setOnTouchListener(null);
				stopTimer();
				Intent intent = new Intent(tiles2.this,slide.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
    	}
    	);

     
}
    
    
    
@Override
public boolean onTouch(View v, MotionEvent event) 
{
	// The clock starts on the first touch, not when the board appears; isTimerStarted keeps later
	// touches from restarting it.
	if(!isTimerStarted)
	{
		startTimer();
		isTimerStarted = true;
	}
	
    boolean v1 =false;
    Matrix inverse = new Matrix();
    // The inverted image matrix turns view coordinates into bitmap pixels, so the hit test uses
    // the same bounds as tileLeft..tileBottom however the view scales the image.
    imAgPreview.getImageMatrix().invert(inverse);
    
    float[] touchPoint = new float[] {event.getX(),event.getY()};
    inverse.mapPoints(touchPoint);
    
    float xc =  touchPoint[0];
    float yc = touchPoint[1];
    

      
     int j=0;
     int y=0,p=0,xi,yi,xp,yp;
     // Tiles are tested in index order; the first hit sets j to 90, so the loop's increment makes
     // it 91 and ends the scan with p and y holding that tile's index and value.
     for(j=0;j<48;j++)
     {
    	 uf=tileLeft[j];
    	 vf=tileTop[j];
    	 ul=tileRight[j];
    	 vl=tileBottom[j];

    	 p=j;
    	 choice=rand.get(j);
    	 
    	 if(xc>=uf&xc<=ul&yc>=vf&yc<=vl)
    	 {
			 // An even count of reveals means this touch starts a new pair, so the previous pair
			 // is covered first if it did not match.
			 if(turnParity%2==0)
			 {
				turning();
 			 }
			 	

    	 	

    	 	
    			// Value N copies texture N+1 pixel by pixel from its top-left into the tile's
    			// inclusive area; each case differs only in the texture used.
    			switch(choice)
    			{
    			case 0:
    				
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture1.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				// Forces the scan to end after this hit and records the value for reverse.
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				break;
    			case 1:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture2.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				break;
    			case 2:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture3.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				break;
    			case 3:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture4.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				 break;
    			case 4:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture5.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				 break;
    			case 5:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture6.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				 break;
    			case 6:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture7.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				 break;
    			case 7:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture8.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				 break;
    			case 8:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture9.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    			     break;
    			case 9:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture10.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				break;
    			case 10:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture11.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				 break;
    			case 11:
    				xp=uf;
    				for(xi=0;xi<(ul-uf+1)&xp<=ul;xi++,xp++)
    				{
    					yp=vf;
    					for(yi=0;yi<(vl-vf+1)&yp<=vl;yi++,yp++)
    					{
    						int col = texture12.getPixel(xi,yi);
    						modbitmap.setPixel(xp,yp,col);
    					}
    				}
    				j=90;
    				y=choice;
    				imAgPreview.setImageBitmap(modbitmap);
    				 break;
    			
    			default:
    				break;
    			}
    		}
    	 
    	 else {
    		 imAgPreview.setOnTouchListener(this);
    	 }

     }
     
    // j is 91 only when a tile was hit (set to 90, then incremented by the loop)
    if(j==91)
    {
 
       // Touch is detached while reverse runs; reverse reattaches it on both odd and even turns.
       imAgPreview.setOnTouchListener(null);
       imAgPreview.setImageBitmap(modbitmap);
       
       reverse(y,p);

   	}
    else 
    {
		imAgPreview.setOnTouchListener(this);
    }

    // false leaves the event unconsumed, for the view's own touch handling.
    return v1;
 }



 /**
  * Records a revealed tile. Odd turns store the first tile of a pair in secondChoice/secondTile. Even
  * turns store the second tile in firstChoice/firstTile and check for a match. Picking the same tile
  * twice gives equal values, but firstTile == secondTile, so it scores nothing.
  */
 private void reverse(int y,int p)
 {
	 chosenValue=y;
	 turn++;
	 turnParity=turn;
	 if(turnParity%2!=0)
	 {
		 secondChoice=chosenValue;		
		 secondTile=p;
		 imAgPreview.setOnTouchListener(this);
	 }
	 else 
	 {
		firstChoice=chosenValue;
		firstTile=p;
		
		imAgPreview.setImageBitmap(modbitmap);
		
		// Example: tile 3 with value 7 revealed on turn 1, then tile 20 with value 7 on turn 2:
		// firstChoice 7 equals secondChoice 7 and 20 differs from 3, so a point is scored.
		if(firstChoice==secondChoice & firstTile != secondTile)
		{

			point++;
			// Moving both tiles' bounds to 2000, beyond the 950 by 1350 board, keeps touches on
			// the board from revealing them again.
			tileLeft[firstTile]=2000;
			tileTop[firstTile]=2000;
			tileRight[firstTile]=2000;
			tileBottom[firstTile]=2000;
			
			tileLeft[secondTile] = 2000;
			tileTop[secondTile] = 2000;
			tileRight[secondTile] = 2000;
			tileBottom[secondTile] = 2000;
			
		
			scoreText.setText("SCORE: "+point);
			// 24 points means every tile is matched; secondsPassed starts at totaltime and is only
			// lowered, so the time test holds.
			if(point==24 & secondsPassed<=totaltime)
			{

				mp1.stop();
				// A new player is made for the win; onPause releases it.
				mp2 = MediaPlayer.create(this,R.raw.timetravel);
				mp2.start();
				mp2.setLooping(true);
				stopTimer();
				imAgPreview.setImageBitmap(null);
				winDialog = new Dialog(tiles2.this);
				winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Back presses and outside taps cannot close the dialog, so one of its two buttons
				// must be used.
				winDialog.setCanceledOnTouchOutside(false);
				winDialog.setCancelable(false);
				winDialog.setContentView(R.layout.alertdialogbox);
				winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				Button continueButton=(Button)winDialog.findViewById(R.id.continuenext);
				Button cancelButton=(Button)winDialog.findViewById(R.id.cancel);
				
				continueButton.setOnClickListener(new Button.OnClickListener() 
    			{
    				public void onClick(View arg0) 
    				{
    					//intent is used to switch between activities
    					Intent nextLevelIntent = new Intent(tiles2.this , tiles3.class);
    					// The seconds left are passed on to tiles3 as "second".
    					savedtime = secondsPassed;
    					nextLevelIntent.putExtra("second",savedtime);
    					//start the intent
    					startActivity(nextLevelIntent);
    					mp2.stop();
    					winDialog.dismiss();
    					
    					// Calling onPause here runs its teardown, which ends with finish().
    					tiles2.this.onPause();
    				}
    			}
    			);
				
			
				cancelButton.setOnClickListener(new Button.OnClickListener() 
    			{
    				public void onClick(View arg0) 
    				{
    					//intent is used to switch between activities
    					Intent slideIntent = new Intent(tiles2.this , slide.class);
    					//start the intent
    					startActivity(slideIntent);
    					mp2.stop();
    					
    					winDialog.dismiss();
    					tiles2.this.onPause();
    				}
    			}
    			);
				winDialog.show();
								
				
			}
			
		}
		
		imAgPreview.setOnTouchListener(this);
		
	 }
	
 	
 }
 
 
 /**
  * Repaints the pair revealed last with the cover pattern when their values differ or both picks
  * were the same tile, so a matched pair stays showing. All tiles share one size, so one loop
  * walks both tiles in step, painting one pixel of each per step.
  */
 private void turning()
 {
	 // Cover the last two tiles again unless they were a match
	 if((firstChoice != secondChoice)|(firstTile==secondTile)){
			
		 int firstLeft,secondLeft,secondTop,firstTop,firstRight,secondRight,firstBottom,secondBottom,xr,xr1,yr,yr1;
		 firstLeft=tileLeft[firstTile];
		 firstTop=tileTop[firstTile];
		 firstRight=tileRight[firstTile];
		 firstBottom=tileBottom[firstTile];
		
		 secondLeft=tileLeft[secondTile];
		 secondTop=tileTop[secondTile];
		 secondRight=tileRight[secondTile];
		 secondBottom=tileBottom[secondTile];
		
		 imAgPreview.setImageBitmap(modbitmap);
		 

			
		
		 for(yr=firstTop,yr1=secondTop;yr<=firstBottom&yr1<=secondBottom;yr++,yr1++)
		 {
			 for(xr=firstLeft,xr1=secondLeft;xr<=firstRight&xr1<=secondRight;xr++,xr1++)
	    		{
				 
	    			
	    			// Both pixels take the same colour, and the shared cursor then advances once
	    			// per pair of pixels.
	    			modbitmap.setPixel(xr1,yr1,Color.rgb(red, green, blue));
	    			modbitmap.setPixel(xr,yr,Color.rgb(red, green, blue));
		    			
	    			if(red>0&green<255&blue<255)
	    			{
	    			
	    				red-=28;
	    				green+=30;
	    				blue+=55;
	    				
	    			
	    			}
	    			else
	    			{
	    				
	    				red=0x56;
	    				green=0x39;
	    			    blue=0xac;
	    			}
	    				
	    		}
		 }
	 
 } 
	 


	 imAgPreview.setOnTouchListener(this);
 }
 
    
 /**
  * Posts the first tick only while no second has elapsed, a second guard beside isTimerStarted;
  * removing pending callbacks first keeps a single tick chain.
  */
 public void startTimer()
 {
 	// Timer will be started on the first image click only.
 	if(secondsPassed == totaltime){
 		timer1.removeCallbacks(updateTimeElasped);
 		// Add Runnable task & delay time
 	    timer1.postDelayed(updateTimeElasped, 1000);
 	}
 }

 public void stopTimer()
 {
     timer1.removeCallbacks(updateTimeElasped);
 }

 // Counts the remaining time down once per second
 private Runnable updateTimeElasped = new Runnable() {
     public void run() {
         long currentMilliseconds = System.currentTimeMillis();
			// Each tick takes one second off, so from a 120-second clock the text reads 119
			// SECONDS after the first tick.
			secondsPassed=secondsPassed-1;
			if(secondsPassed<=0){
				timerText.setText("TIME OVER");	
			}
			else
				timerText.setText(Integer.toString(secondsPassed)+" SECONDS");	
			// At zero the chain is not reposted; the board is cleared and a dialog that only its
			// button can close offers a return to slide.
			if(secondsPassed==0)
			{
			
				mp1.stop();
				mp3 = MediaPlayer.create(tiles2.this,R.raw.timeover);
				mp3.start();
				mp3.setLooping(true);
				
				stopTimer();
				imAgPreview.setImageBitmap(null);
				timeoutDialog = new Dialog(tiles2.this);
				timeoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				timeoutDialog.setCancelable(false);
				timeoutDialog.setCanceledOnTouchOutside(false);
				timeoutDialog.setContentView(R.layout.timeout);
				timeoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				Button timeoutButton = (Button)timeoutDialog.findViewById(R.id.timeout); 
				timeoutButton.setOnClickListener(new Button.OnClickListener() 
			    {

					public void onClick(View arg0) 
					{
						Intent slideIntent = new Intent(tiles2.this , slide.class);
			           			//start the intent
						startActivity(slideIntent);
						mp3.stop();
				        timeoutDialog.dismiss();
				        
				        tiles2.this.onPause();
			           							
					}
			       
			   	}
			   	);
				timeoutDialog.show();     
				return;
			}
			timer1.postAtTime(this, currentMilliseconds);
			// Schedules the next tick one second later.
			timer1.postDelayed(updateTimeElasped, 1000);
 }
 };
    
/**
 * Stops the countdown and releases the players, playing or stopped. It then dismisses the
 * dialogs, drops the bitmaps and finishes the activity. Nothing here is rebuilt, so the activity
 * cannot continue after a pause.
 */
@Override
protected void onPause() 
{ 
	stopTimer();
	
    // Each player is null-checked because mp2 exists only after a win and mp3 only after a
    // timeout; nulling them below lets a repeated call skip them.
    if (mp != null) {
    	if (mp.isPlaying()) mp.pause();
        Log.d("TAG------->", "player is running");
        mp.stop();
        Log.d("Tag------->", "player is stopped");
        mp.reset();
        mp.release();
        Log.d("TAG------->", "player is released");
    }
    if (mp1 != null) {
    	if (mp1.isPlaying()) mp1.pause();
        Log.d("TAG------->", "player is running");
        mp1.stop();
        Log.d("Tag------->", "player is stopped");
        mp1.reset();
        mp1.release();
        Log.d("TAG------->", "player is released");
    }
    if (mp2 != null) {
        if (mp2.isPlaying()) mp2.pause();
        Log.d("TAG------->", "player is running");
        mp2.stop();
        Log.d("Tag------->", "player is stopped");
        mp2.reset();
        mp2.release();
        Log.d("TAG------->", "player is released");
    }
    if (mp3 != null) {
        if (mp3.isPlaying()) mp3.pause();
        Log.d("TAG------->", "player is running");
        mp3.stop();
        Log.d("Tag------->", "player is stopped");
        mp3.reset();
        mp3.release();
        Log.d("TAG------->", "player is released");
    } 
	super.onPause();
	
	if(winDialog !=null && winDialog.isShowing()){
		winDialog.dismiss();
	}
	
	if(timeoutDialog !=null && timeoutDialog.isShowing()){
		timeoutDialog.dismiss();
	}
	
	// Releasing the view's bitmap before dropping the fields leaves nothing on screen that points
	// at them.
	imAgPreview.setImageBitmap(null);
	modbitmap = null;
    texture1 = null;
    texture2 = null;
    texture3 = null;
    texture4 = null;
    texture5 = null;
    texture6 = null;
    texture7 = null;
    texture8 = null;
    texture9 = null;
    texture10 = null;
    texture11 = null;
    texture12 = null;
    mp3 = null;
    mp2 = null;
    mp1 = null;
    mp = null;
    
	finish();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
{
	boolean returnValue = false;
	
	// Back is handled here in full: touch is detached, the clock stopped, slide opened with
	// FLAG_ACTIVITY_CLEAR_TOP and this activity torn down, and true marks the key as consumed.
	// Other keys go to the default handling.
	if(keyCode == KeyEvent.KEYCODE_BACK)
	{
		Log.v("myne","back button press");
		imAgPreview.setOnTouchListener(null);
		stopTimer();
		Intent intent = new Intent(this,slide.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		tiles2.this.onPause();
		returnValue =true;
	}
	else
	{
		returnValue= super.onKeyDown(keyCode, event);
	}
	
	return returnValue;
}

    
    
    
}
