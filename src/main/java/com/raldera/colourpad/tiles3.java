/*
 * Runs one level of a tile-matching game on an Android screen: a 950 by 1350 bitmap is split into
 * 48 face-down tiles, and each of 24 pictures is hidden under two of them in shuffled order. Each
 * tap is mapped from view to bitmap coordinates and the tile under it is found, then that tile's
 * picture is copied into the board. reverse records the pick and, on every second pick, scores a
 * matching pair and moves its bounds out of reach; turning hides an unmatched pair again at the
 * start of the next pair. A countdown of the "second" extra plus 140 seconds starts on the first
 * tap and runs on a Handler; matching all 24 pairs opens the winning screen, and reaching zero
 * shows a timeout dialog. The tile bound arrays, the pick fields, the turn counter and the colour
 * cycle are fields shared by these steps, and onPause, reached directly or through the lifecycle,
 * releases everything and finishes the activity.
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

import java.util.ArrayList;
import java.util.Collections;

/**
 * The activity is its own touch listener for the board image. A tap that hits a tile detaches the
 * listener, and reverse attaches it again in both of its branches.
 */
public class tiles3 extends Activity implements View.OnTouchListener {
	TextView pointsView;
    TextView timerView;
    /**
     * mp plays the preparing sound during setup and is stopped once the board is built, and mp1
     * loops the level music. mp2 and mp3 are created only in the win and timeout sequences, so
     * they stay null until then, which onPause checks for.
     */
    MediaPlayer mp;
	 MediaPlayer mp1;
	 MediaPlayer mp2;
	 MediaPlayer mp3;
	 /**
	  * Seconds left on the countdown when the last pair is matched, sent to the winning screen as
	  * the "third" extra.
	  */
	 private int savedtime;
	 /**
	  * Per-tile bounds in bitmap pixels, indexed by tile number: tileLeft, tileTop, tileRight
	  * and tileBottom, all inclusive. Only entries 0 to 47 are filled; the rest stay zero.
	  * A matched tile has all four entries set to 2000.
	  */
	 int[] tileLeft;
	 int[] tileTop;
	 int[] tileRight;
	 int[] tileBottom;
	 /**
	  * Shows modbitmap; after pixels change, setImageBitmap is called again with the same bitmap.
	  */
	 public ImageView imAgPreview;
	    /**
	     * The board every tile is painted into, either face-down with the colour cycle or face-up
	     * with a picture.
	     */
	    Bitmap modbitmap;
	   /**
	    * bmp1 to bmp24 hold the pictures. Picture number n from rand is drawn from bmp(n+1), so
	    * picture 0 uses bmp1 and picture 23 uses bmp24. Each is read from pixel (0,0) up to the
	    * tile size of 128 by 134.
	    */
	   Bitmap bmp1;
	   Bitmap bmp2;
	   Bitmap bmp3;
	   Bitmap bmp4;
	   Bitmap bmp5;
	   Bitmap bmp6;
	   Bitmap bmp7;
	    Bitmap bmp8;
	    Bitmap bmp9;
	    Bitmap bmp10;
	    Bitmap bmp11;
	    Bitmap bmp12;
	    Bitmap bmp13;
	    Bitmap bmp14;
	    Bitmap bmp15;
	    Bitmap bmp16;
	    Bitmap bmp17;
	    Bitmap bmp18;
	    Bitmap bmp19;
	    Bitmap bmp20;
	    Bitmap bmp21;
	    Bitmap bmp22;
	    Bitmap bmp23;
	    Bitmap bmp24;
	    Bitmap bmp;
	    /**
	     * Picture number for each tile index from 0 to 47, filled and shuffled in onCreate and
	     * read in onTouch.
	     */
	    ArrayList<Integer> rand;
	    /**
	     * Count of picks passed to reverse: odd after the first pick of a pair, even after the
	     * second.
	     */
	    int turn=0;
	    /**
	     * Pairs matched so far, shown as the score; 24 means every tile is matched.
	     */
	    int point=0;
	    /**
	     * choice is the picture number of the tile being tested in onTouch; lastChoice is the
	     * picture last passed to reverse.
	     */
	    int choice;
	    int lastChoice;
	    /**
	     * 50 means no tile picked yet. It lies past the 48 used tiles but inside the 100-entry
	     * bound arrays, where the bounds are still zero. firstTile and secondTile hold tile indices;
	     * firstChoice and secondChoice hold picture numbers.
	     */
	    int firstChoice=50;
	    int secondChoice=50;
	    int firstTile=50;
	    int secondTile=50;
	    /**
	     * Bounds of the tile currently tested in onTouch. The drawing loops in the switch read
	     * them after the scan has stopped on the tapped tile.
	     */
	    int leftX,topY,rightX,bottomY;
	    /**
	     * Colour cycle shared by onCreate and turning. Each painted pixel advances it one step, so
	     * face-down tiles show a three-pixel repeating pattern that picks up wherever the last
	     * painting stopped.
	     */
	    int red,green,blue;
	    Boolean bool;
	    /**
	     * Copy of turn, set in reverse and read in onTouch to decide whether the next tap starts a
	     * new pair.
	     */
	    int currentTurn;
	    int viewCoords[] = new int[2];
	    /**
	     * Created on the thread that builds the activity, so each tick runs there and can update
	     * the views directly.
	     */
	    private Handler timer2 = new Handler();
	    /**
	     * Extra seconds passed in by the starting intent and added to the base 140.
	     */
	    private int secondtime = 0;
        /**
         * Set on the first tap so that startTimer is called only once.
         */
        private boolean isTimerStarted = false;
        Dialog timeoutDialog;
        /**
         * Seconds remaining, lowered by one each tick from totaltime; at 0 the level ends.
         */
        private int secondsPassed;
        /**
         * Starting value of the countdown. startTimer compares against it to tell that no tick has
         * run yet.
         */
        private int totaltime;
       Button slideButton;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiles3);
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		pointsView = (TextView) findViewById(R.id.points);
        timerView = (TextView) findViewById(R.id.timer);
		Typeface lcdfont = Typeface.createFromAsset(getAssets(), "fonts/LCD2B___.TTF");
        pointsView.setTypeface(lcdfont);
        timerView.setTypeface(lcdfont);
        
         
	         Bundle bund = getIntent().getExtras();
	         // When the extra is absent, getInt returns 0 and the level gets the base 140 seconds.
	         secondtime = bund.getInt("second");
	         mp = MediaPlayer.create(this, R.raw.preparing);
			 mp.start();
	         slideButton =(Button)findViewById(R.id.bslide);
	         imAgPreview = (ImageView)findViewById(R.id.imgPreview);
	        
	         imAgPreview.getLocationOnScreen(viewCoords);
			 Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			 // The tile grid below is derived from this size, so changing it changes the tile
			 // count that the 48-tile loops and the 24-pair win test rely on.
			 modbitmap = Bitmap.createBitmap(950, 1350, conf);
			 bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp1);
			 bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp2);
			 bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp3);
			 bmp4 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp4);
			 bmp5 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp5);
			 bmp6 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp6);
			 bmp7 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp7);
			 bmp8 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp8);
			 bmp9 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp9);
			 bmp10 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp10);
			 bmp11 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp11);
			 bmp12 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp12);
			 bmp13 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp13);
			 bmp14 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp14);
			 bmp15= BitmapFactory.decodeResource(getResources(), R.drawable.bmp15);
			 bmp16= BitmapFactory.decodeResource(getResources(), R.drawable.bmp16);
			 bmp17= BitmapFactory.decodeResource(getResources(), R.drawable.bmp17);
			 bmp18= BitmapFactory.decodeResource(getResources(), R.drawable.bmp18);
			 bmp19 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp19);
			 bmp20= BitmapFactory.decodeResource(getResources(), R.drawable.bmp20);
			 bmp21= BitmapFactory.decodeResource(getResources(), R.drawable.bmp21);
			 bmp22= BitmapFactory.decodeResource(getResources(), R.drawable.bmp22);
			 bmp23 = BitmapFactory.decodeResource(getResources(), R.drawable.bmp23);
			     bmp24= BitmapFactory.decodeResource(getResources(), R.drawable.bmp24);
			     // For example, a "second" extra of 20 starts the countdown at 160.
			     secondsPassed = secondtime+140;
				 totaltime=secondtime+140;
				int boardWidth=modbitmap.getWidth();
				int boardHeight=modbitmap.getHeight();
				// Each cell is 157 by 168 pixels. A tile fills its cell minus a 30-pixel left
				// margin and a 35-pixel top margin, so a tile spans 128 by 134 pixels inclusive.
				int cellWidth= 157;
				int cellHeight=168;
				 int tileCount=0;
				 red=220;
				 green=210;
				 blue=150;
				 tileLeft=new int[100];
				 tileTop=new int[100];
				 tileRight=new int[100];
				 tileBottom=new int[100];
				// Lay out the tile grid and fill every tile with the cycling colour pattern
				for(int yy=0;yy<=boardHeight;yy=yy+cellHeight)
				{
					for(int xx=0;xx<=boardWidth;xx=xx+cellWidth)
                    {
						int right=xx+cellWidth;
						int bottom=yy+cellHeight;
						int left=xx+30;
						int top=yy+35;
						// Only cells that fit wholly inside the board become tiles. Columns start
						// at x = 0, 157 and so on up to 785, whose right edge is 942, and rows
						// start at y = 0, 168 and so on up to 1176, whose bottom is 1344. That
						// gives 6 by 8 = 48 tiles, numbered row by row. The next column would end
						// at 1099 and the next row at 1512, both past the board.
						if(bottom<=boardHeight&right<=boardWidth)
                            {
						 tileLeft[tileCount]=left;
						tileTop[tileCount]=top;
						tileRight[tileCount]=right;
						tileBottom[tileCount]=bottom;
						tileCount++;
						for(int y=top;y<=bottom;y++)
						{
							for(int x=left;x<=right;x++)
							{                        
								modbitmap.setPixel(x, y, Color.rgb(red,green,blue));
								// The colour steps from (220,210,150) to (248,150,205) to
								// (276,90,260). At the third, red is no longer below 255, so the
								// next pixel resets to the first colour and the cycle is three
								// pixels long.
								if(red<255&green>0&blue<255)
								{
								    red=red+28;
								    green=green-60;
								    blue=blue+55;
								}
								else
								{
									red=220;
                                    green=210;
                                    blue=150;
									
                                }
							 
							} 
						}
					}
					}		
				} imAgPreview.setImageBitmap(modbitmap);
		// The preparing sound plays only while the board is being built.
		mp.stop();
		rand=new ArrayList<Integer>();
	     // For indices 0 to 23, j is added and then raised, ending at 24. For 24 to 47 it is
	     // lowered first, so 23 down to 0 are added. Every picture number thus appears exactly
	     // twice, which is what allows all 24 pairs to be matched.
	     int j=0;
    	
    	for(int i=0;i<=47;i++)	
    	{

	    	if(i<24)
	     	{
	    		rand.add(j);
		    	j=j+1;

	     	}
	    	else
	    	{
	    		j=j-1;
	    		rand.add(j);
	    	}

    	}
    
      // Shuffling places each pair at random tile positions for this level.
      Collections.shuffle(rand);
	      mp1 = MediaPlayer.create(this, R.raw.level3);
	      mp1.start();
	      mp1.setLooping(true);
	      imAgPreview.setOnTouchListener(this);
	     
	      // Leaving by the slide button detaches the touch listener and stops the countdown first,
	      // so no tap or tick changes the board afterwards. CLEAR_TOP brings back an existing
	      // slide screen instead of stacking a new one.
	      slideButton.setOnClickListener(new View.OnClickListener() {
	          	    @Override
	          	    public void onClick(View arg0) {
	      	       
	      	        mp1.stop(); 
	      	        imAgPreview.setOnTouchListener(null);
	      	        stopTimer();
	      	        Intent intent = new Intent(tiles3.this,slide.class);
	      	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      	       startActivity(intent);
	      	        
	      	      }
				  });

	}
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v,MotionEvent event) {
			 
		 // The countdown starts on the first tap, not when the screen opens.
		 if (!isTimerStarted)
         {
         startTimer();
         isTimerStarted = true;
         }
		// Touch coordinates are in view pixels while tile bounds are in bitmap pixels, and the
		// inverse image matrix undoes the view's scaling and offset. For example, with the board
		// drawn at half size and no offset, a tap at (100, 200) maps to (200, 400), inside tile
		// 13, which spans x 187 to 314 and y 371 to 504.
		Matrix inverse = new Matrix();
	    imAgPreview.getImageMatrix().invert(inverse);
        
        float[] touchPoint = new float[] {event.getX(), event.getY()};
	    inverse.mapPoints(touchPoint);
	    float xc = touchPoint[0];
	    float yc = touchPoint[1];		
	  
		
	    // arg takes each tested index, so after a hit it holds the tapped tile, which the scan
	    // stopped on. get receives that tile's picture number.
	    int arg=0;
	    int get=0;
	    int qi;
			 for(qi=0;qi<48;qi++)
					{
					
						 leftX=tileLeft[qi];
						 topY=tileTop[qi];
						 rightX=tileRight[qi];
						 
						bottomY=tileBottom[qi];
						 
						 arg=qi;
					 choice=rand.get(qi);
					// Bounds are inclusive. A tap in the margins between tiles hits no tile.
					// Matched tiles have bounds of 2000, beyond the 950 by 1350 bitmap, so they
					// cannot be hit again.
					if(xc>=leftX&xc<=rightX&yc>=topY&yc<=bottomY)
					{ if(currentTurn%2==0)
					{

						 // An even currentTurn means this tap starts a new pair, so the previous
						 // pair is hidden first if it did not match. This runs before the new
						 // picture is drawn, so tapping a tile of the old unmatched pair hides it
						 // and then reveals it again.
						 turning();
					}
												
								   // Each case copies picture pixel (i, j) to board pixel (leftX +
								   // i, topY + j), covering the tile's 128 by 134 pixels. The
								   // cases differ only in the source bitmap, chosen as bmp(choice
								   // + 1).
								   switch(choice)
						            {
						           		             		  
						              case 0:
						            	  {
						            	  
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp1.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	 get=choice;
						            	 // Setting qi to 90 stops the scan at this tile, so arg
						            	 // and get keep its index and picture.
						            	 qi=90;
						            	 imAgPreview.setImageBitmap(modbitmap);	
						            	  }break;
						              case 1:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp2.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);		          
						            	  }break;
						              case 2:
						            	  { 
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp3.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	  	  imAgPreview.setImageBitmap(modbitmap);				            
						            	  }break;
						              case 3:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp4.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	  	   imAgPreview.setImageBitmap(modbitmap);			
						            	   }break;
						              case 4:
						            	  { 
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp5.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);			
						            	  
						            	  }break;
						              case 5:
						            	  { 
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp6.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	  	   imAgPreview.setImageBitmap(modbitmap);				
						            	  }break;
						              case 6:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp7.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);			            
						            	  }break;
						              case 7:
						            	  { int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp8.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);			

						            	  }break;
						              case 8:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp9.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);				            
						            	  }break;
						              case 9:
						            	  { int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp10.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	  	 imAgPreview.setImageBitmap(modbitmap);			
						            	  }break;
						              case 10:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp11.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	  imAgPreview.setImageBitmap(modbitmap);			
						            	  
						            	  }break;
						              case 11:
						            	  { int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp12.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);		
						            	  }break;
						              case 12:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp13.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);				           
						            	  }break;
						              case 13:
						            	  { int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp14.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);			
						            	  }break;
						              case 14:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp15.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);				            
						            	  }break;
						              case 15:
						            	  {
						            	  int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp16.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);				           
                                            
						            	  }break;
						              case 16:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp17.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);			
                                            
						            	  }break;
						              case 17:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp18.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);	
                                            
						            	  }break;
						              case 18:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp19.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);			
                                            
						            	  }break;
						              case 19:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp20.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);	
                                            
						            	  }break;
						              case 20:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp21.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);		
                                            
						            	  }break;
						              case 21:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp22.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);		
                                            
						            	  }break;
						              case 22:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp23.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);		
                                        
						            	  }break;
						              case 23:
						            	  {int x=leftX;
						            	  for(int i=0;i<=rightX-leftX&x<=rightX;i++,x++)  
						            	  {
						            	  int y=topY;
						            	  for(int j=0;j<=bottomY-topY&y<=bottomY;j++,y++) 
						                       {
						                           
						                      int p=bmp24.getPixel(i,j);
						                      modbitmap.setPixel(x, y, p);

						                      }
						            	  }
						            	  get=choice;
						            	  qi=90;
						            	   imAgPreview.setImageBitmap(modbitmap);		
                                            
						            	  }break;
						            }

					
					
					}
				
				else	
					{
					// Reattaches the listener after each tile that was not hit.
					imAgPreview.setOnTouchListener(this);
					}
				
                }
			 // qi ends at 91 only when a tile was hit (the switch sets it to 90)
			 if(qi==91)
				{
		// The listener stays off until reverse has recorded the pick.
		imAgPreview.setOnTouchListener(null);
       imAgPreview.setImageBitmap(modbitmap);
         // Passes the picture number and the tile index of the tapped tile.
         reverse(get,arg);
				}
	
	else{
			// With no tile hit, no pick is recorded and the turn count is unchanged.
			imAgPreview.setOnTouchListener(this);
	   }
	return false;
	}
	/**
	 * Records a revealed tile. An odd turn is the first pick of a pair and is stored in
	 * secondChoice and secondTile. An even turn is the second pick; it is stored in firstChoice and
	 * firstTile and compared with the first.
	 */
	private void reverse(int temp, int temp1) 
	{
		  lastChoice=temp;
		  // Every hit raises turn by one, including a second tap on the same tile.
		  turn=turn+1;
		  currentTurn=turn;
		  if(currentTurn%2!=0)
		  {
			  secondChoice=lastChoice;
			  secondTile=temp1;

		  imAgPreview.setOnTouchListener(this); 
	     }
		  else
		  {  
			  
		firstChoice=lastChoice;
		firstTile=temp1;
		imAgPreview.setImageBitmap(modbitmap);
		
	   // A pair scores only when the pictures agree and two different tiles were picked. Tapping
	   // the same tile twice gives equal pictures but equal tile indices, so it does not score,
	   // and the tile is hidden at the next tap.
	   if(firstChoice==secondChoice&firstTile!=secondTile)
        {
		  point=point+1;

		  
		  // Moving both tiles' bounds to 2000 means later scans in onTouch never hit them, so they
		  // stay face-up. turning also skips them, because the pair fields still name this matched
		  // pair.
		  tileLeft[firstTile]=2000;
		  tileTop[firstTile]=2000;
		  tileRight[firstTile]=2000;
		  tileBottom[firstTile]=2000;
		  tileLeft[secondTile]=2000;
		  tileTop[secondTile]=2000;
		  tileRight[secondTile]=2000;
		  tileBottom[secondTile]=2000;
		
		pointsView.setText("SCORE: "+point);
	
		// At 24 points every one of the 48 tiles has been matched.
		if(point==24&secondsPassed<=totaltime)
		{ 
			  mp1.stop();
			 mp2=MediaPlayer.create(this,R.raw.timetravel);
		      mp2.start();
		      mp2.setLooping(true);
		      stopTimer();
		      imAgPreview.setImageBitmap(null);
              Intent winningIntent = new Intent(tiles3.this,winning.class);
              // Passes the seconds still left on the countdown to the winning screen.
              savedtime = secondsPassed;
      		  winningIntent.putExtra("third", savedtime);
              startActivity(winningIntent);
              mp2.stop();
              
              // Calling onPause here releases every player, including mp2, and finishes this
              // activity, so the winning screen replaces it.
              onPause();
              
		}
   
            }
	   
     imAgPreview.setOnTouchListener(this);
        
		  }
        
	}

	/**
	 * Turns the previous pair face-down by repainting both tiles with the colour cycle, unless
	 * that pair matched. onTouch calls it before the first pick of each pair, while the first and
	 * second fields still describe the pair just finished.
	 */
	private void turning() 
	{

		  // Before any pick, both tile fields are 50 and their bounds are zero, so this branch
		  // runs and paints only pixel (0, 0) twice, in the margin outside every tile.
		  if(firstChoice!=secondChoice|firstTile==secondTile)
		  {
			
            int firstLeft = tileLeft[firstTile], firstTop = tileTop[firstTile], firstRight = tileRight[firstTile], firstBottom = tileBottom[firstTile];

            int secondLeft = tileLeft[secondTile], secondTop = tileTop[secondTile], secondRight = tileRight[secondTile], secondBottom = tileBottom[secondTile];
			
			imAgPreview.setImageBitmap(modbitmap);
			
			     

             // Both tiles are 128 by 134, so walking them in step covers each fully. The colour
             // advances once per pixel pair, so both tiles get the same colour at each position.
             for (int yr1 = secondTop, yr = firstTop; yr1 <= secondBottom & yr <= firstBottom; yr++, yr1++)
                 for (int xr1 = secondLeft, xr = firstLeft; xr1 <= secondRight & xr <= firstRight; xr1 = (xr1 + 1), xr++)
                 {

                     modbitmap.setPixel(xr1, yr1, Color.rgb(red, green, blue));
                     modbitmap.setPixel(xr, yr, Color.rgb(red, green, blue));
                     if (red < 255 & green > 0 & blue < 255)
                     {
                         red = red + 28;
                         green = green - 60;
                         blue = blue + 55;
                     }
                     else
                     {
                         red = 220;
                         green = 210;
                         blue = 150;

                     }


                 }
		  }
		  
      imAgPreview.setOnTouchListener(this); 
	}
	/**
	 * Schedules the first tick one second ahead, but only while secondsPassed still equals
	 * totaltime, so a call after the countdown has begun does nothing. Removing pending posts
	 * first keeps a single chain of ticks.
	 */
	public void startTimer()
    {
        if (secondsPassed == totaltime )
        {
            timer2.removeCallbacks(updateTimeElasped);
            timer2.postDelayed(updateTimeElasped, 1000);
        }
        
        
    }
    /**
     * Each run counts down one second, shows the remaining time and, unless the count has reached
     * zero, posts itself again.
     */
    private Runnable updateTimeElasped = new Runnable() {
    	@Override
    	public void run() {
        long currentMilliseconds = System.currentTimeMillis();
        --secondsPassed;

        
        if (secondsPassed <= 0)
        {
            timerView.setText("TIME OVER");
            }
        else
        {
                    timerView.setText(Integer.toString(secondsPassed) + " SECONDS");
        }

        // The timeout sequence runs on the tick that reaches exactly 0, and no tick follows it.
        if (secondsPassed == 0)
		    {  
        	
               // Replaces the level music with the looping timeout sound, stops further ticks and
               // blanks the board. It then shows a dialog that cannot be closed by the back key or
               // an outside touch, so its button is the only way out.
               mp1.stop(); 
		       mp3=MediaPlayer.create(tiles3.this,R.raw.timeover);
		       mp3.start();
		
		       mp3.setLooping(true);
		       stopTimer();
		       imAgPreview.setImageBitmap(null);
		       
               timeoutDialog = new Dialog(tiles3.this);
               timeoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               timeoutDialog.setCancelable(false); 
               timeoutDialog.setCanceledOnTouchOutside(false);
               timeoutDialog.setContentView(R.layout.timeout);
               timeoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
               Button timeoutButton = (Button)timeoutDialog.findViewById(R.id.timeout);
               timeoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // The timeout button goes to the slide screen, and onPause then releases
                        // everything and finishes this activity.
                        Intent slideIntent = new Intent(tiles3.this,slide.class);
                        startActivity(slideIntent);
                        mp3.stop();
                        timeoutDialog.dismiss();
                        onPause();
                    }
                 });
               timeoutDialog.show();
               return;
          }
        
        timer2.postAtTime(this, currentMilliseconds);
        // Continues the chain one second at a time; stopTimer ends it by removing this runnable's
        // pending posts.
        timer2.postDelayed(updateTimeElasped, 1000);
    	}
    	};
    /**
     * Removes every pending post of the tick runnable; it does nothing when none is pending.
     */
    public void stopTimer()
    {
        timer2.removeCallbacks(updateTimeElasped);
        
    }
		

	

@Override
public boolean onKeyDown(int keyCode, KeyEvent event){
	  boolean result = true;
	  if(keyCode==KeyEvent.KEYCODE_BACK){
	   Log.v("myne", "back button press");
	   imAgPreview.setOnTouchListener(null);
	   stopTimer();
    	Intent intent = new Intent(tiles3.this,slide.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
    	   // Calling onPause releases the players and finishes this activity.
    	   onPause();
	  }
	  else{
	   result = super.onKeyDown(keyCode, event);
	  }
	  return result;
	 }
	
	

	
@Override
protected void onPause(){
	stopTimer();
	// Each player is stopped and released here, whether or not it is still playing.
	if (mp != null)
	{
	if (mp.isPlaying()) mp.pause();
	Log.d("TAG------->","player is running");
	mp.stop();
	Log.d("Tag------->","player is stopped");
	mp.reset();
	mp.release();
	Log.d("TAG------->","player is released");
	} 
	if (mp1 != null)
	{
	if (mp1.isPlaying()) mp1.pause();
	Log.d("TAG------->","player is running");
	mp1.stop();
	Log.d("Tag------->","player is stopped");
	mp1.reset();
	mp1.release();
	Log.d("TAG------->","player is released");
	}
	if (mp2 != null)
	{
	if (mp2.isPlaying()) mp2.pause();
	Log.d("TAG------->","player is running");
	mp2.stop();
	Log.d("Tag------->","player is stopped");
	mp2.reset();
	mp2.release();
	Log.d("TAG------->","player is released");
	}
	if (mp3 != null)
	{
	if (mp3.isPlaying()) mp3.pause();
	Log.d("TAG------->","player is running");
	mp3.stop();
	Log.d("Tag------->","player is stopped");
	mp3.reset();
	mp3.release();
	Log.d("TAG------->","player is released");
	}
   super.onPause();
   if (timeoutDialog != null && timeoutDialog.isShowing())
   {
	   timeoutDialog.dismiss();
   }
	Log.v("myactivity", "on pause");
// The view drops its reference to the board before the bitmap fields are cleared.
imAgPreview.setImageBitmap(null);
modbitmap=null;
bmp = null;
bmp1 = null;
bmp2 = null;
bmp3= null;
bmp4 = null;
bmp5 = null;
bmp6 = null;
bmp7 = null;
bmp8 = null;
bmp9 = null;
bmp10 = null;
bmp11 = null;
bmp12 = null;
bmp13 = null;
bmp14 = null;
bmp15 = null;
bmp16 = null;
bmp17= null;
bmp18= null;
bmp19 = null;
bmp20 = null;
bmp21= null;
bmp22 = null;
bmp23 = null;
bmp24 = null;
  // Nulling the players after release makes a later call skip them instead of touching released
  // players.
  mp3 = null;
  mp2 = null;
  mp1 = null;
  mp = null;
 Log.v("myactivity", "on null");
	
        // Finishing here makes every path that reaches onPause close the level.
        finish();
	Log.v("myactivity", "on finsh");
}
}
