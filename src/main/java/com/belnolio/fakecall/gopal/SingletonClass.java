/*
 * A single process-wide holder of the fake call's settings, created eagerly when the class loads
 * and reached through getInstance. It keeps two contact records. The current one (name, phone,
 * image and audio paths) is read by the call screen. The new_* one is staged by SetNewContact for
 * StorePhoneData to save. Both setters also write the one shared theme_type. The alarm's
 * PendingIntent is kept here so the alarm service can cancel it.
 */
package com.belnolio.fakecall.gopal;

import android.app.PendingIntent;
import android.content.Context;

public class SingletonClass
{
	//ref variable 
	private static final SingletonClass instance = new SingletonClass();
	String path="";
	/**
	 * Only audio_path_selected starts as an empty string; the other four start null.
	 */
	String name,phone,image_path,audio_path,audio_path_selected="";
	String new_name,new_phone,new_image_path,new_audio_path;
	String theme_type="kitkat";
	Context c;
	PendingIntent pendingIntent;
	
	//make constructor as private so that no one can instanciate this class
	private SingletonClass()
	{
		
	}
	
	//export ref variable
	public static SingletonClass getInstance()
	{
		return instance;
	}
	
	// set theme type
	public void SetThemType(String theme)
	{
		theme_type=theme;
	}
	//get theme type
	public String GetThemeType()
	{
		return theme_type;
	}
	
	public void SetAudio_path(String audio)
	{
		audio_path_selected=audio;
	}
	public String GetAudio_path_selected()
	{
		return audio_path_selected;
	}
	
	public void setPath(String new_path)
	{
		path=new_path;
	}
	public String getPath()
	{
		return path;
	}
	
	
	public void SetData(String name,String phone,String image_path,String audio,String theme)
	{
		this.name=name;
		this.phone=phone;
		this.image_path=image_path;
		this.audio_path=audio;
		// Replaces the theme too, so any later SetThemType call wins over the value passed here.
		theme_type=theme;
	}
	public void SetNewContact(String name,String phone,String image_path,String audio,String theme)
	{
		this.new_name=name;
		this.new_phone=phone;
		this.new_image_path=image_path;
		this.new_audio_path=audio;
		this.theme_type=theme;
	}
	/**
	 * Order is fixed: name, phone, image path, audio path, theme; StorePhoneData reads it by these
	 * indexes.
	 */
	public String[] getnew_data()
	{
		String new_val[]={this.new_name,new_phone,new_image_path,this.new_audio_path,this.theme_type};
		return new_val;
	}
	public String getName()
	{
		return this.name;
	}
	public String getPhone()
	{
		return this.phone;
	}
	public String getAudioPath()
	{
		return audio_path;
	}
	public String getImagePath()
	{
		return image_path;
	}
	
	public void setPendingIntent(PendingIntent o)
	{
		pendingIntent=o;
	}
	
	public PendingIntent getPendingIntent()
	{
		return pendingIntent;
	}
	
	
	
		
		
	
}
