/*
 * Stores a single integer first-run marker in a private preferences file. isFirstTime reads it and
 * gets 0 until a value is stored, and setFirstTime writes it with a synchronous commit; both
 * rebind the shared static preference and editor fields on every call.
 */
package com.dravalio.PoolStatPro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DB {	
	private static SharedPreferences sharedPrefs;
	private static SharedPreferences.Editor   editor;    

	/**
	 * Points the static field at the default preferences, but the next isFirstTime or setFirstTime
	 * call replaces it with the FIRST_TIME file.
	 */
	public void setShared(Activity activity){
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
	}
	
	public static int isFirstTime(Activity activity){
		sharedPrefs = activity.getApplicationContext().getSharedPreferences("FIRST_TIME", Context.MODE_PRIVATE);
		editor = sharedPrefs.edit();
		return sharedPrefs.getInt("FIRST_TIME", 0);
	}
	
	public static void setFirstTime(Activity activity, int level){
		sharedPrefs = activity.getApplicationContext().getSharedPreferences("FIRST_TIME", Context.MODE_PRIVATE);
		editor = sharedPrefs.edit();
 
		// Edit and commit
		editor.putInt("FIRST_TIME", level);
		editor.commit();
	}
}
