package com.quaderex.ibus;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public final class CommonUtilities {

	public static String COUNTRY_ID = "0";
	public static String CITY_ID = "0";
	public static String STATE_ID = "0";
	public static ArrayList<NameValuePair> postParameters;
	public static final String FENCING_Count = "fencingCount";
	public static final String PREFS_ADMIN_Count = "adminlastCount";
	public static final String PREFS_Count = "lastCount";
	public static final String PREFS_EMERGENCY_Count = "prefs_emergency_count";
	public static final String PREFS_LAST_LANGUAGE = "last_language";
	public static final String PREFS_Contact_Last_Updated = "ContactFile";
	public static final String PREFS_NAME = "PFile";
	public static final String PREFS_HELP = "help";
	public static final String PREFS_VALUE = "status";
	public static String SENDMESSAGE_PREF = "send_message";

	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.info.traffic.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);

	}

	static final String  SENDER_ID = "YOUR_SENDER_ID";  // Project Id

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCMDemo";
}
