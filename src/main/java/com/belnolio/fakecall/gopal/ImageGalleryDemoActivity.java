/*
 * Shows the names of the files in the Sounds folder under external storage as a list. When one is
 * tapped, it stores that file's full path in the shared SingletonClass instance and closes the
 * screen. GetFiles fills the MyFiles field and the tap handler reads that same list, so a row
 * position is also an index into MyFiles. When the folder is missing, the screen clears the stored
 * audio path, shows a message and finishes.
 */
package com.belnolio.fakecall.gopal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class ImageGalleryDemoActivity extends Activity {
	/**
	 * Names are appended in listFiles order and never cleared, so they line up with the adapter
	 * rows built from the returned list.
	 */
	ArrayList<String> MyFiles=new ArrayList<String>();
	ListView lv;
	private static int RESULT_LOAD_IMAGE = 1;
	String file_path = "Voice not selected yet";
	SingletonClass obj=SingletonClass.getInstance();
	
    private StartAppAd startAppAd = new StartAppAd(this);
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);

		//Start-App Ad
		 StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		    startAppAd.showAd();
		    startAppAd.loadAd();
		
        lv= (ListView) findViewById(R.id.listView1);
		
        // The same path is built again below for GetFiles, so both calls must keep the Sounds
        // folder name in step.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Sounds");
        if ( folder.isDirectory() && folder.exists() )
        {
		ArrayList<String> FilesInFolder = GetFiles(Environment.getExternalStorageDirectory().getPath() + File.separator + "Sounds");
	 	lv.setAdapter(new ArrayAdapter<String>(ImageGalleryDemoActivity.this, android.R.layout.simple_list_item_1, FilesInFolder));
      } else
      {
    	  ShowToast("Sorry you have no recorded audio inside directory /mnt/sdcard/Sounds");
    	  obj.SetAudio_path("");
    	  finish();
      }
        
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ShowToast(MyFiles.get(position));	
				// The path is rebuilt from the storage root, so picking a.mp3 stores the storage
				// path followed by /Sounds/a.mp3.
				file_path=Environment.getExternalStorageDirectory().getPath() + File.separator + "Sounds/"+MyFiles.get(position);
		     obj.SetAudio_path(file_path);
		     finish();
			}
		    });
                }
	
	
	public ArrayList<String> GetFiles(String DirectoryPath) {
		
		File f = new File(DirectoryPath);
		    // mkdirs creates the folder if it is missing; an empty folder returns MyFiles
		    // unchanged and so shows an empty list.
		    f.mkdirs();
		    File[] files = f.listFiles();
		    if (files.length == 0)
		        return MyFiles;
		    else {
		    	for (int i=0; i<files.length; i++)
				{
		    		MyFiles.add(files[i].getName());
				}
		     }

		return MyFiles;
	}
	
	public void ShowToast(String message) {
		Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG).show();
	}

	

	
}
