/*
 * Edits the details of a fake incoming call (the caller name, number, photo, voice file and theme)
 * and schedules it with an alarm. Values are kept in the shared SingletonClass instance. They are
 * saved by filling it with SetNewContact and then starting StorePhoneData with the extra Id set to
 * storedata. onCreate starts the ad SDKs, loads saved values into the views through GetUserInfo
 * and wires the four tappable views; the photo, schedule and theme taps set global_add_val and
 * route through Go_to_Otherscreen. The voice file is picked on ImageGalleryDemoActivity, which
 * writes the path into the singleton rather than back to this screen.
 */
package com.belnolio.fakecall.gopal;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.InterstitialAd;
import com.ucweb.union.ads.UnionAd;
import com.zsxd.kabps.Data;

import java.io.IOException;
import java.util.Calendar;

public class MainActivity extends Activity {

	EditText uname,phone;
	Button browse_img;
	ImageView profile_img,audio_img;
	TextView audio_status;
    /**
     * Request code for the gallery pick; onActivityResult acts only on this code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
	Button more_themes,schedule_call;  
	
	int glbl=0;
	String name="",phone_contact="",image_path="",audio_file_path="";
	String audio="";

	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	
	SingletonClass obj=SingletonClass.getInstance();
	/**
	 * Repeat interval in seconds for the scheduled call; ShowDiaolg replaces this default of 10
	 * with the chosen entry.
	 */
	int time_val=10;
	String theme_type="kitkat";
	private long back_pressed;
	/**
	 * Selects what Go_to_Otherscreen does; the starting value audio matches none of its branches.
	 */
	String global_add_val="audio";
	 private InterstitialAd interstitial;

    private StartAppAd startAppAd = new StartAppAd(this);
	 
    
    
        /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Start-App Ad
		 StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		
		
		setContentView(R.layout.activity_main);
		
		Data.start(MainActivity.this, "YOUR_DATA_APP_ID",
				"YOUR_DATA_APP_KEY");

		Data.showAllAd(MainActivity.this);
		Data.showPage(MainActivity.this, 1);
		 
		 InterstitialAd interstitial = new InterstitialAd(this);
		 // The listener shows the interstitial as soon as it has loaded, so the loadAd call below
		 // leads straight to display; the other callbacks do nothing.
		 interstitial.setAdListener(new AdListener() {
		 @Override
		 public void onAdLoaded(UnionAd unionAd) {
		 // Called when ad is loaded
		 interstitial.show();
		 }

		@Override
		public void onAdClosed(UnionAd ad) {
			// Called when ad is closed
		}

		@Override
		public void onAdError(UnionAd ad, AdError adError) {
			// called when error occurs
		}

		@Override
		public void onAdShowed(UnionAd ad) {
			// Called when ad is shown
		}

		@Override
		public void onAdClicked(UnionAd ad) {
			// Called when ad is clicked
		}});
		 AdRequest adRequest = AdRequest.newBuilder().pub("YOUR_PUB_ID").build();
		 interstitial.loadAd(adRequest);
		
		
		schedule_call=(Button) findViewById(R.id.button3);
		more_themes=(Button) findViewById(R.id.Button01);
		audio_img=(ImageView) findViewById(R.id.ImageView01);
		
		profile_img=(ImageView) findViewById(R.id.imageView1);
		uname=(EditText) findViewById(R.id.editText1);
		phone=(EditText) findViewById(R.id.EditText01);
		
		audio_status=(TextView) findViewById(R.id.TextView02);
		audio_status.setText("Voice not selected yet");
		
		 // GetUserInfo must run after the views are found above, since it writes the saved name,
		 // number, voice and photo into them.
		 try {
			GetUserInfo();
		} catch (IOException e) {
			ShowToast("Error GetuSERINFO:"+e.getMessage());
			e.printStackTrace();
		}
		
		audio_img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ChooseOperation2();
			}
		});

		profile_img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				global_add_val="image";
				Go_to_Otherscreen();
			}
		});
		
		schedule_call.setOnClickListener(new View.OnClickListener() {						
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				global_add_val="schedulecall";
				Go_to_Otherscreen();
			}
		});
		
		more_themes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				global_add_val="theme";
				Go_to_Otherscreen();
			}
		});
	 }

	public void Go_to_Otherscreen() {
		// Comparisons ignore case, and any value other than these three does nothing.
		if(global_add_val.equalsIgnoreCase("schedulecall")){
			ShowDiaolg();
		}else if(global_add_val.equalsIgnoreCase("image")){
				ChooseOperation();
		}else if(global_add_val.equalsIgnoreCase("theme")){
			Intent i = new Intent(getBaseContext(), SetThemeActivity.class);
			startActivity(i);
		}
	}
	
  public void ShowDiaolg(){
		
		final CharSequence[] items = { "1 sec", "5 sec", "10 sec", "15 sec", "20 sec", "25 sec", "30 sec", "45 sec", "1 min" };
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Select time for phone call");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int pos) {

				// Each position maps to the seconds in its label; for example, position 7 (45 sec)
				// sets 45 and gives an interval of 45000 ms. The default only covers positions
				// outside the list.
				switch (pos) {
				case 0:
					time_val=1;
					break;
				case 1:
					time_val=5;
					break;
				case 2:
					time_val=10;
					break;
				case 3:
					time_val=15;
					break;
				case 4:
					time_val=20;
					break;
				case 5:
					time_val=25;
					break;
				case 6:
					time_val=30;
					break;
				case 7:
					time_val=45;
					break;
				case 8:
					time_val=60;
					break;
				default:
					time_val=10;
					break;
			    }
				
				 // create an Intent and set the class which will execute when Alarm triggers, here we have
				// given StartAlarmServices class in the intent. The StartAlarmServices class has
				// all operations to be performed when alarm triggers
			      Intent myIntent = new Intent(MainActivity.this.getApplicationContext(), StartAlarmServices.class);
				 
			      // create a PendingIntent to start the service when you need. PendingIntent is an 
			      // intent that will perform a predefined action when an event occurs.
				  pendingIntent = PendingIntent.getService(MainActivity.this.getApplicationContext(), 0, myIntent, 0);
				 
			      // instantiate the AlaramManager.
				  alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			 
				    // create a Calendar instance which will specify the time of starting the service
				  // the Manager will start the service as per the time specified by the calendar
				  // instance.
			         Calendar calendar = Calendar.getInstance();
			         // The first trigger is the current time, so the service starts at once and
			         // then repeats every time_val seconds. Because the same PendingIntent is
			         // reused with request code 0, a new schedule replaces the earlier alarm
			         // instead of adding a second one.
			         calendar.setTimeInMillis(System.currentTimeMillis());
			 
			              // The alaramManager is set to repeat the service in time_val seconds.
				    alarmManager.setRepeating(
				        // AlarmManager.RTC_WAKEUP is to indicate that the startime is set with wake-up
				        // enabled. getTimeInMillis() gives the current time in milliseconds.
				    	AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),     
				        (time_val*1000),pendingIntent);    // pass the pending intent
				    // The pending intent is kept in the singleton so other code can reach this
				    // alarm; StoreUserData then saves the current form.
				    obj.setPendingIntent(pendingIntent);
				    
				    StoreUserData();
				    ShowToast("Phone Call has been schedule successfuly. ");
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void ChooseOperation(){
		
		final CharSequence[] items = { "Select Image", "Remove Image" };
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Select/Deselect Image");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int pos) {

				// Position 0 opens the gallery and the result arrives in onActivityResult; any
				// other position removes the photo.
				if (pos == 0) {
					
					Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            startActivityForResult(i, RESULT_LOAD_IMAGE);
				}
				else
				{
			        // Removal saves the contact with an empty image path and the current voice and
			        // theme, then resets the view to the select_photo placeholder.
			        audio = obj.GetAudio_path_selected();		
					theme_type=obj.GetThemeType();
			        image_path="";
			        obj.SetNewContact(uname.getText().toString(), phone.getText().toString(), "",audio,theme_type);
					
			        Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
					Bundle bndl=new Bundle();
					
					bndl.putString("Id", "storedata");
					intnt.putExtras(bndl);
					startActivity(intnt);
					profile_img.setImageResource(0);
					profile_img.setBackgroundDrawable(null);
					profile_img.setImageBitmap(null);
					profile_img.setBackgroundResource(R.drawable.select_photo);
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void ChooseOperation2(){
		
		final CharSequence[] items = { "Select Voice", "Remove Voice" };
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Select/Deselect Voice");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int pos) {

				// Selecting only opens the file list; the chosen path is written into the
				// singleton and is picked up by a later StoreUserData.
				if (pos == 0) {
					
					Intent i = new Intent(getApplicationContext(), ImageGalleryDemoActivity.class);
					startActivity(i);

				}
				else
				{
					// Removal clears the voice path in the singleton and saves the contact with
					// the current image path, so a chosen photo is kept.
					theme_type=obj.GetThemeType();
					audio ="";		
					obj.SetAudio_path(audio);
				    obj.SetNewContact(uname.getText().toString(), phone.getText().toString(), image_path,audio,theme_type);
					
				    Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
					Bundle bndl=new Bundle();
					
					bndl.putString("Id", "storedata");
					intnt.putExtras(bndl);
					startActivity(intnt);
					audio_status.setText("Voice removed successfuly");
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
  
	public void onPrepared(MediaPlayer player) {
		player.start();
	}

  /**
   * Saves the form through the singleton and StorePhoneData, taking the voice path and theme from
   * the singleton because the other screens write their choices there.
   */
  public void StoreUserData()
  {
	    audio = obj.GetAudio_path_selected();		
		theme_type=obj.GetThemeType();
	    obj.SetNewContact(uname.getText().toString(), phone.getText().toString(), image_path,audio,theme_type);
	    
	    Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
		Bundle bndl=new Bundle();
		bndl.putString("Id", "storedata");
		intnt.putExtras(bndl);
		startActivity(intnt);
  }
  
  public void GetUserInfo() throws IOException
	{
	  	// StorePhoneData is started here with no Id extra, before the saved values are copied from
	  	// the singleton into the fields and views.
	  	Intent intnt=new Intent(getBaseContext(),StorePhoneData.class);
		startActivity(intnt);
		
		uname.setText(obj.getName());
		phone.setText(obj.getPhone());
		audio=obj.getAudioPath();
		theme_type=obj.GetThemeType();
		
		audio_status.setText("Voice slected: "+audio);
		
		String str_img="";
		str_img+=obj.getImagePath();

		Bitmap bitmap_Img = BitmapFactory.decodeFile(obj.getImagePath());
		Drawable d = new BitmapDrawable(bitmap_Img);
		
		try{
			// Only a path longer than four characters is drawn. An empty path fails this test, and
			// a null one becomes the text null through the concatenation above, also four
			// characters, so it is skipped too.
			if (str_img.length() > 4) {
				profile_img.setBackgroundDrawable( d);
			}
		}catch(NullPointerException exc){
			ShowToast("Error:"+exc.getMessage());
		}
		// Kept so that later saves, such as voice removal, reuse the stored photo path.
		image_path = obj.getImagePath();
	}
	
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
          Uri selectedImage = data.getData();
          // The picked content URI is turned into a file path by reading the MediaStore DATA
          // column.
          String[] filePathColumn = { MediaStore.Images.Media.DATA };

          Cursor cursor = getContentResolver().query(selectedImage,
                  filePathColumn, null, null, null);
          int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
          // A pick with no row or no data column leaves the photo as it was.
          if (!cursor.moveToFirst() || columnIndex < 0) {
              cursor.close();
              return;
          }

          String picturePath = cursor.getString(columnIndex);
          cursor.close();

         // The path is remembered for the next save, and the photo is decoded straight from that
         // file.
         image_path=picturePath;
          profile_img.setImageBitmap(BitmapFactory.decodeFile(picturePath));
      }
  }
	
	@Override
	public void onBackPressed() { 
	    // Exits only when back is pressed again within 2000 ms; for example, a press 1500 ms after
	    // the last one exits, while one after 2500 ms shows the hint again. back_pressed starts at
	    // 0, so the first press always shows the hint.
	    if (back_pressed + 2000 > System.currentTimeMillis())
	    	super.onBackPressed();
	    else    	
	    	Toast.makeText(getBaseContext(), "Press one time again to exit!", Toast.LENGTH_SHORT).show();
	    // The time is recorded on every press, including the one that exits.
	    back_pressed = System.currentTimeMillis();		
	}
	
	public void ShowToast(String message) {
		Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG).show();
	}
}
