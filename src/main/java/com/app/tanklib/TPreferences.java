/*
 * Keeps one process-wide store over the private "tanklib" SharedPreferences file; getInstance
 * returns null until init has run.
 */
package com.app.tanklib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings store; the app calls init(Context) once at start.
 */
public class TPreferences {

	private static TPreferences instance;

	private final SharedPreferences preferences;

	private TPreferences(Context context) {
		preferences = context.getSharedPreferences("tanklib", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// The application context is kept, so the singleton holds no activity.
		instance = new TPreferences(context.getApplicationContext());
	}

	public static TPreferences getInstance() {
		return instance;
	}

	public void setStringData(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

}
