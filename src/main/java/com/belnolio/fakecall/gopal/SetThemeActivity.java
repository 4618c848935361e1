/*
 * Lets the user pick between two call-screen themes by tapping one of two images. The choice is
 * written to the shared SingletonClass, and the activity finishes right away. On creation it also
 * starts the StartApp ad SDK, shows an ad, and starts the Data library and calls showPage on it.
 */
package com.belnolio.fakecall.gopal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.zsxd.kabps.Data;

public class SetThemeActivity extends Activity
{
	ImageView kitkat_img,lolipop_img;
	
	SingletonClass obj = SingletonClass.getInstance();
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_theme);
		
		
		// The SDK is initialised before the ad calls below use it.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		startAppAd.showAd();
	    startAppAd.loadAd();
		
		Data.start(this, "YOUR_DATA_APP_ID", "YOUR_DATA_CHANNEL_ID");
		Data.showPage(this, 1);
		
		kitkat_img=(ImageView)findViewById(R.id.ImageView02);
		lolipop_img=(ImageView) findViewById(R.id.ImageView01);
		
		
		kitkat_img.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
		    // Only the in-memory singleton changes here; nothing is written to preferences by this
		    // screen.
		    obj.SetThemType("kitkat");
		    finish();
		    
			}
		});
		
		
		lolipop_img.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
		    obj.SetThemType("lolipop");
		    finish();
		    
			}
		});
	}
	
	

}
