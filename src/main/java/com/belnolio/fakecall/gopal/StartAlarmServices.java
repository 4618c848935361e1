/*
 * Started by the alarm, this service shows a toast on every start and launches the fake call on
 * the second onStart of the same service instance. It then cancels the alarm through the
 * PendingIntent kept in SingletonClass and stops itself. Binding gives no interface, since onBind
 * returns null.
 */
package com.belnolio.fakecall.gopal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class StartAlarmServices extends Service
{
	/**
	 * Number of onStart calls seen by this service instance; it begins at 0.
	 */
	int startCount=0;
	@Override
	public void onCreate() 
	{
	//TELL USER THAT SERVICE WAS STARTED
		Toast.makeText(this, "Starting alarm servicesssssss", Toast.LENGTH_LONG).show();

	}


	@Override
	public IBinder onBind(Intent intent) 
	{
	//CAN BE  BLANK
		Toast.makeText(this, "MyAlarmService.onBind()", Toast.LENGTH_LONG).show();
			return null;
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();    //ALWAYS CALL SUPER CLASS METHOD FIRST
	}
	@Override
	public void onStart(Intent intent, int startId) 
	{
		super.onStart(intent, startId);
		
		Toast.makeText(this, "Phone Call schedule successfuly", Toast.LENGTH_LONG).show();
		SingletonClass obj=SingletonClass.getInstance();
		PendingIntent p= obj.getPendingIntent();
		
		// the fake call is shown on the second start only
		if(startCount==1)
		{
			Intent i=new Intent(this,PhoneActivity.class);
					// A service has no activity task of its own, so the new-task flag is needed to
					// start an activity from here.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		         	
				  startActivity(i);
				  AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE); 
				  // Cancels whatever alarm matches the PendingIntent stored in the singleton.
				  am.cancel(p);
				  stopSelf();
		}
		// First start: the count is 0, so nothing launches and it becomes 1; the next start finds
		// 1 and shows the call.
		startCount++;
	}
	@Override
	public boolean onUnbind(Intent intent)
	{
		Toast.makeText(this, "MyAlarmService.onUnbind()",
		Toast.LENGTH_LONG).show();
	return super.onUnbind(intent);
	}
}
