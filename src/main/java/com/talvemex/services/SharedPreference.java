/*
 * Stores and reads string values in the citizen_cop preferences file, and compares size counters
 * kept as text to decide when to download or to show progress.
 */
package com.talvemex.services;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
	
	public static final String CITIZEN_COP_FILE = "citizen_cop";
	public static void setSharedPrefer(Context con, String key, String svalue) {
		SharedPreferences settings = con.getSharedPreferences(CITIZEN_COP_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, svalue);
		editor.commit();
	}

	public static String getSharedPrefer(Context con, String key) {
		SharedPreferences settings = con.getSharedPreferences(CITIZEN_COP_FILE, Context.MODE_APPEND);
		// A missing key returns "0", which isShowProgress treats as an empty old size.
		return settings.getString(key, "0");
	}

	public static final String FARE_CALCULATION="FARE_CALCULATION";
		public static boolean isDownload(String oldSize, String newSize) {
			int oldsize = parseInt(oldSize);
			int newsize = parseInt(newSize);

			// True only for a positive new size larger than the old one. Old "12" with new "15"
			// gives true; a new value of "0" or unparsable text gives false.
			if (newsize > 0) {
				if (oldsize < newsize) {
					return true;
				}
			}

			return false;
		}

	/**
	 * Spaces are removed before parsing, so " 1 5" becomes 15. Text that is not an integer gives
	 * 0, and a null range throws NullPointerException because only NumberFormatException is
	 * caught.
	 */
	public static int parseInt(String range) {
		int number = 0;
		try {
			number = Integer.parseInt(range.trim().replace(" ", ""));
		} catch (NumberFormatException nfe) {

		}
		return number;
	}
	public static boolean isShowProgress(String oldSize) {
		int oldsize = parseInt(oldSize);

		if (oldsize == 0) {
			return true;
		} else {
			return false;
		}
	}
}
