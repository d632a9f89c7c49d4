/*
 * Wraps one private SharedPreferences file with typed save and read helpers. It uses two stored
 * flags to decide whether to launch the newspaper screen or the rating screen. Every call reopens
 * the file by name, so callers share state only through the stored keys. Writes commit
 * synchronously before the call returns.
 */
package org.pelrolor.undosms.options;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.pelrolor.undosms.AcNewspaper;
import org.pelrolor.undosms.AcRateMeWith5Stars;
import org.pelrolor.undosms.values.Extras;

/**
 * Setting file context helper
 */
public class SettingsXML {

	/**
	 * All helpers use this one file, so keys share one namespace. Reading a key with the wrong
	 * typed getter throws ClassCastException.
	 */
	public static final String PREFERENCE_FILE = "preference_undo_sms";	
	
	public static void savePreferences(Context context, String key, String value) {
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		settings = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		editor = settings.edit();
		editor.putString(key, value);
		// commit blocks the calling thread until the write is done, and its boolean result is
		// ignored.
		editor.commit();
	}

	public static void savePreferences(Context context, String key, int value) {
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		settings = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}


	public static void savePreferences(Context context, String key, boolean value) {
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		settings = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String readPreferences(Context context, String key) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		// A missing key reads as the empty string.
		return settings.getString(key, "");
	}

	public static boolean readPreferencesBool(Context context, String key) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}
	
	public static int readPreferencesInt(Context context, String key) {
		SharedPreferences settings;
		settings = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		// A missing key reads as 1, not 0, so an unset key cannot be told apart from a stored 1.
		return settings.getInt(key, 1);
	}
	
	/**
	 * Show newspaper if its time
	 * @param context
	 */
	public static void checkNewspaper(Context context) {
		// An unset flag reads as false, so the newspaper screen opens on every call until
		// KEY_NEWSPAPER is saved as true.
		if(readPreferencesBool(context, Extras.KEY_NEWSPAPER) == false){
			Intent intent = new Intent(context, AcNewspaper.class);
			context.startActivity(intent);
		}	
	}

	/**
	 * Show rating screen unless the user chose not to see it
	 * @param context
	 */
	public static void checkRating(Context context) {
		// Same rule as checkNewspaper: the rating screen keeps opening until
		// EXTRA_RATE_ME_DONT_SHOW is saved as true.
		if(readPreferencesBool(context, Extras.EXTRA_RATE_ME_DONT_SHOW) == false){
			Intent intent = new Intent(context, AcRateMeWith5Stars.class);
			context.startActivity(intent);
		}	
	}
}
