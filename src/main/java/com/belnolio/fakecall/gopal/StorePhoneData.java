/*
 * Runs as a short-lived activity that syncs the contact settings between SharedPreferences and
 * SingletonClass, then finishes in onCreate. It always loads the saved contact into the singleton.
 * When the launching intent carries Id "storedata", it also saves the contact staged by
 * SetNewContact. Prefs come from getPreferences, so they are tied to this activity class.
 */
package com.belnolio.fakecall.gopal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

public class StorePhoneData extends Activity
{

	private String Id =null;
	
	String phoneNo = null;
	 SingletonClass obj = SingletonClass.getInstance();


     @Override
     public void onCreate(Bundle savedInstanceState)
     {
        super.onCreate(savedInstanceState);
      
        checkSneder(); 
        // Finishing in onCreate means the activity never shows its own screen.
        finish(); 
     }

     public void checkSneder() 
     {
         GetUserInfo();
 	      	   
         Intent Intnt = getIntent();       
         Bundle bndl = Intnt.getExtras();    
         if (bndl != null)  
         {
        	 Id = bndl.getString("Id");
        	 GetUserInfo();
             // Only this Id value triggers a save; other intents just reload the saved data.
             if (Id.equalsIgnoreCase("storedata"))
             {
           	StoreUserData();
           	
             }
         }
 	
 	}
     
    
     
     // ===============Store user data===================
     public void StoreUserData()
     {
         // getPreferences gives a file private to this activity class, so only StorePhoneData
         // reads or writes these keys.
         SharedPreferences settings = getPreferences(MODE_PRIVATE);
         SharedPreferences.Editor editor = settings.edit();
         // Clears all saved keys first, through its own commit, so no key from an older contact
         // outlives this save.
         DeleteData();
        
         String[] new_val=obj.getnew_data();
        
         editor.putString("name",new_val[0]);
         editor.putString("phone",new_val[1]);
         editor.putString("audio",new_val[3]);
         editor.putString("image_path",new_val[2]);
         editor.putString("theme_type", new_val[4]);
         
         
         // Commit the edits!
         editor.commit();
        
         // Copies the saved values into the current record, so the call screen sees them without
         // another reload.
         obj.SetData(new_val[0],new_val[1],new_val[2],new_val[3],new_val[4]);
         
    }
     
     
     //==============Delete user data=============================
     
     public boolean DeleteData()
     {
    	SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
          editor.clear();
          editor.commit();
          return true;
     }

     
     //================Get stored data ===================
     public void GetUserInfo()
 	{
 		// Keys missing from prefs load as empty strings, and the theme as "kitkat".
 		SharedPreferences prf = getPreferences(MODE_PRIVATE);
         
 		String previousTheme =obj.GetThemeType();
 		
 		
         
          obj.SetData(prf.getString("name", ""),prf.getString("phone", ""),prf.getString("image_path", ""),prf.getString("audio", ""),prf.getString("theme_type", "kitkat"));
          // Restores the theme held before loading, so the in-memory choice, from SetThemeActivity
          // say, wins over the saved theme_type.
          obj.SetThemType(previousTheme);
         
 		
 	}

     public void ShowToast(String message)
 	{
 		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
 	}
     
}
