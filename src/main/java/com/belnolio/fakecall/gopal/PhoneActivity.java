/*
 * Shows a fake incoming-call screen for the contact held in the shared SingletonClass, ringing
 * with the device's default ringtone. Sliding the accept button right stops the ring, plays the
 * contact's saved audio file if it has one, and starts a call timer. Sliding the reject button, or
 * tapping end, stops the sound and closes the screen. The timer is driven through mHandler
 * messages, which re-post themselves to refresh the elapsed-time text until they are removed.
 * onDestroy removes them.
 */
package com.belnolio.fakecall.gopal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class PhoneActivity extends Activity
{
	ImageView profile_img,accept_btn,reject_btn,end_btn,arrow_img;
	TextView phone,name,call_time,call_status;
	LinearLayout main_bg,callend_ly;
	/**
	 * Message codes understood by mHandler; MSG_START_TIMER begins the update loop and
	 * MSG_STOP_TIMER ends it.
	 */
	final int MSG_START_TIMER = 0;
	final int MSG_STOP_TIMER = 1;
	final int MSG_UPDATE_TIMER = 2;
	
	Stopwatch timer = new Stopwatch();
	/**
	 * Delay in milliseconds between call-time text refreshes.
	 */
	final int REFRESH_RATE = 100;
	/**
	 * Overwritten by GetUserInfo with the singleton's theme.
	 */
	String theme_type="kitkat";
	MediaPlayer player;
	 /**
	  * File path of the contact's voice audio; an empty string means nothing is played after
	  * answering.
	  */
	 String audio="";
	 /**
	  * Time in milliseconds of the last back press; starting at 0 makes the first press show the
	  * toast.
	  */
	 long back_pressed;
	    

	
    /**
     * Built on the main thread with the no-argument constructor, so every message, and every text
     * update it makes, runs on the UI thread.
     */
    Handler mHandler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {
              super.handleMessage(msg);

              switch (msg.what) 
              {
                  case MSG_START_TIMER:
                        timer.start(); //start timer
                        // Sends the first refresh at once, so the display does not wait
                        // REFRESH_RATE ms.
                        mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
                        break;

                  case MSG_UPDATE_TIMER:
                	  // Fields are not zero-padded: 3,725,000 ms elapsed gives hour 1, minute 2,
                	  // second 5, shown as "1:2:5".
                	  call_time.setText(""+ timer.getElapsedTimeHour() + ":" +timer.getElapsedTimeMin() +":" + timer.getElapsedTimeSecs());
                       //need to update textbox		
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE); //text view is updated every REFRESH_RATE ms, 
                        break;                                  //while the timer is still running
                  case MSG_STOP_TIMER:
                        // Removing the queued refresh breaks the self re-posting loop.
                        mHandler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
                        timer.stop();//stop timer
                        // After stop() every Stopwatch getter returns 0, so this shows "0".
                        call_time.setText("" + timer.getElapsedTimeHour());
                        break;

                  default:
                        break;
              }
        }
     };
     
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_activity);
		main_bg=(LinearLayout)findViewById(R.id.linearLayout1);
		accept_btn=(ImageView)findViewById(R.id.ImageView02);
		profile_img=(ImageView)findViewById(R.id.ImageView01);
		reject_btn=(ImageView)findViewById(R.id.imageView1);
		end_btn=(ImageView)findViewById(R.id.imageView2);
		arrow_img=(ImageView)findViewById(R.id.imageView3);
		callend_ly=(LinearLayout)findViewById(R.id.callend_layout);
		callend_ly.setVisibility(View.INVISIBLE);
		call_time=(TextView)findViewById(R.id.textView2);
		name=(TextView)findViewById(R.id.textView1);
		phone=(TextView)findViewById(R.id.TextView02);
		call_status=(TextView)findViewById(R.id.TextView01);

		// Must follow the findViewById calls, because it writes into those views.
		GetUserInfo();
	
		
		// The actual default ringtone URI is null when the user has set none, which the next lines
		// check.
		Uri defaultRintoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
		RingtoneManager.getRingtone(this, defaultRintoneUri);
		// Without a default ringtone the call opens silent, with an empty player for the audio.
		if(defaultRintoneUri != null) player = MediaPlayer.create(this, defaultRintoneUri);
		if(player == null) player = new MediaPlayer(); else player.start();
		
		
		  
		
		// ON TOUCH FOR ACCEPT BUTOON
		
		accept_btn.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch(eid)
				{
				case MotionEvent.ACTION_MOVE:
					// The cast assumes the button's parent is a RelativeLayout.
					RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) accept_btn.getLayoutParams();
					int x = (int)event.getRawX();
					// the button follows the finger horizontally
					mParams.leftMargin= x-50;
					
					accept_btn.setLayoutParams(mParams);
					// A raw screen X beyond 150 px counts as answering the call, once: the hidden
					// button keeps getting the rest of the slide's moves.
					if(x>150 && accept_btn.getVisibility()==View.VISIBLE)
					{
						accept_btn.setVisibility(View.INVISIBLE);
						reject_btn.setVisibility(View.INVISIBLE);
						callend_ly.setVisibility(View.VISIBLE);
						arrow_img.setVisibility(View.INVISIBLE);
						mHandler.sendEmptyMessage(MSG_START_TIMER);
						// Stop then reset returns the player to its idle state, which
						// setDataSource requires.
						player.stop();
						player.reset();
			
				         call_status.setText("call attend in progress...");
						 // With no audio path the call stays silent while the timer keeps
						 // counting.
						 if(!audio.equalsIgnoreCase(""))
						 {
							try 
				    		 {
				    			  player.setDataSource(audio);
				                  
								  player.prepare(); 
				                  player.start(); 
							
							 }
				    		 catch (IllegalArgumentException e)
				    		 {
								  // Any failure while loading or playing the audio only shows its
								  // message as a toast; the call screen stays open with the timer
								  // running.
								  ShowToast(e.getMessage()+"");
								  e.printStackTrace();
							  }
				    		 catch(SecurityException g)
				    		 {
				    			 ShowToast(g.getMessage()+"");
				        		 g.printStackTrace();
				        	 }
				    		 catch(IllegalStateException j)
				    		 {
				    			 ShowToast(j.getMessage()+"");
				    			 j.printStackTrace();
				         	 }
							  catch (IOException h) 
				        	 {
				        		 ShowToast(h.getMessage()+"");
								 h.printStackTrace();
				        	 }
				    		 catch(NullPointerException m)
				    		 {
				        		 ShowToast(m.getMessage()+"");
				        	 
				        	}
						 }
					}
					break;
					
				}
				return true;
			}
		});
        
		
		// REJECT BUTTON ON TOUCH

        reject_btn.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch(eid)
				{
				case MotionEvent.ACTION_MOVE:
					RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) reject_btn.getLayoutParams();
				  	int x = (int)event.getRawX();
					mParams.leftMargin= x-50;
					
					reject_btn.setLayoutParams(mParams);
					// Past raw X 150 the call is declined: the buttons hide, the ring stops and
					// the screen closes without the double-press check.
					if(x>150)
					{
						reject_btn.setVisibility(View.INVISIBLE);
						accept_btn.setVisibility(View.INVISIBLE);
						
						arrow_img.setVisibility(View.INVISIBLE);
						player.stop();
						player.reset();
					  
							 onBackPressed2();
				
					}
					break;
					
				}
				return true;
			}
		});
		
        // CALL END BUTTON
        
       end_btn.setOnClickListener(new View.OnClickListener()
       {
		@Override
		public void onClick(View v)
		{
			// Stopping the stopwatch makes later refreshes read zeros; the fixed text is shown
			// meanwhile until the activity closes.
			timer.stop();
			call_time.setText("00:00:00");
			player.stop();
			 player.reset();
			 onBackPressed2();
			
		}
       });
		
	}
	
	//==============Close directly, without the double press check====================
		public void onBackPressed2()
		{
			super.onBackPressed(); 
			
		}
		// The ring or the voice and the timer's updates end with the screen, however it closes.
		@Override
		protected void onDestroy()
		{
			mHandler.removeMessages(MSG_UPDATE_TIMER);
			player.release();
			super.onDestroy();
		}
		//==============On back pressed====================
		@Override
		public void onBackPressed()
		{
		    // Closes only when the previous press was under 2000 ms ago: presses at 10,000 and
		    // 11,500 ms close the screen, while a second press at 12,500 ms only shows the toast
		    // again.
		    if(back_pressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
		    else Toast.makeText(getBaseContext(), "Press one time again to exit!", Toast.LENGTH_SHORT).show();
		    back_pressed = System.currentTimeMillis();
			
		}
		
		// ======================Get data of phone dialer=======================
		
		public void GetUserInfo()
		{
			// Launches StorePhoneData, which reloads the saved contact into the shared singleton.
			Intent intnt = new Intent(getBaseContext(), StorePhoneData.class);
			   startActivity(intnt);
			   
			 SingletonClass obj = SingletonClass.getInstance();
			 // The "lolipop" theme swaps in its own profile, heading and button images; any other
			 // value keeps the layout's defaults.
			 if(obj.GetThemeType().equalsIgnoreCase("lolipop"))
			 {
				 profile_img.setBackgroundResource(R.drawable.picture);
			     main_bg.setBackgroundResource(R.drawable.heading_bg2);
			     // A resource id of 0 clears the old background before the new one is set.
			     accept_btn.setBackgroundResource(0);
			    accept_btn.setBackgroundResource(R.drawable.lolipop_green_btn);
			    reject_btn.setBackgroundResource(R.drawable.lolipop_red_btn);
				 
			 }
			 name.setText(""+obj.getName());
			 phone.setText(obj.getPhone());
			 audio=""+obj.getAudioPath();
			 Bitmap bitmapImage = BitmapFactory.decodeFile(obj.getImagePath());
	          Drawable drawableImage = new BitmapDrawable(bitmapImage);
	          // A null image path becomes the string "null", only 4 characters, so the length test
	          // below skips it; longer paths replace the profile picture.
	          String s= ""+obj.getImagePath();
	          try
	          {
	           if(s.length()>4)
	          {
	        	  profile_img.setBackgroundDrawable(drawableImage);
	          }
	         
	          }
	          catch(NullPointerException n)
	          {
	        	  ShowToast("Error:"+n.getMessage());
	          }
			 
			 theme_type=obj.GetThemeType();
		}
		
		
		// ====================Mehtod for toast===============
		
		public void ShowToast(String message)
		{
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
		
////////////////////Stop watch code/////////////////////////////////////////
		
		public class  Stopwatch 
		{
			/**
			 * Wall-clock milliseconds at start, or shifted back by resume so that paused time is
			 * left out.
			 */
			private long startTime=0;  //stores when the stopwatch was started
			private boolean running = false;
			private long currentTime = 0;  //stores the elapsed time when the stopwatch was paused. 
      
			public void start() //begin the stopwatch
			{
					startTime = System.currentTimeMillis();
					running = true;   
					
			}
     	
			
			// stop
			public void stop() 
			{
				running = false;  
			}
     	
			
			// pause
			public void pause()
			{
				running = false;
				// Remembers how much time had run when paused, so resume can continue from it.
				currentTime = System.currentTimeMillis() - startTime; 
			}
     	
			// resume the stopwatch only when pause is used
			public void resume()
			{
				running=true;
				// Moving startTime back by the paused total makes the getters count on from where
				// pause left off: 5,000 ms run, then resume, gives 5 seconds at once.
				startTime= System.currentTimeMillis() - currentTime;
			}
		 
			
			//Elapsed tenths of a second, modulo 1000. 
			public long getElapsedTimeMili() 
			{
			    long elapsed = 0;
		        if(running)
		        {
		        	// 12,345 ms elapsed gives 123 tenths.
		        	elapsed =	((System.currentTimeMillis() - startTime) / 100) % 1000;      
		        }
		     
		        return elapsed;
			}
      	
			
			//Seconds that are not part of an entire minute. 
			public long getElapsedTimeSecs() 
			{
			    long elapsed = 0;
		        if(running)
		        {
		        	elapsed =	((System.currentTimeMillis() - startTime) / 1000) % 60;      
		        }
		     
		        return elapsed;
			}
			
			//Divides the number of seconds by 60 to get minutes and uses modulo arithmetic to get the minutes that are not part of an entire hour. 
				public long getElapsedTimeMin() 
				{
				    long elapsed = 0;
			        if(running)
			        {
			        	elapsed =	((System.currentTimeMillis() - startTime) / 1000 / 60) % 60;      
			        }
			     
			        return elapsed;
				}
		
				//Divides the number of minutes by 60 to get whole hours. 
					public long getElapsedTimeHour() 
					{
					    long elapsed = 0;
				        if(running)
				        {
				        	// Hours are not wrapped, so 90,000,000 ms gives 25.
				        	elapsed =	( ( ( (System.currentTimeMillis() - startTime) / 1000) / 60 ) / 60 );      
				        }
				     
				        return elapsed;
					}
		}
		
		
	
	 
}
