package com.norbetra.android.robot.key;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;

public class KeyUtil {

	/**
	 * State codes shared by the preference cache, MainActivity's "state" result extra and the
	 * Provider cursor; UNKNOWN is also the default read when nothing has been cached.
	 */
	public static int ALLOWED = 1;
	public static int NOT_ALLOWED = 0;
	public static int UNKNOWN = -1;

	// Placeholder salt; replace with the application's own random bytes
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private static String PREF_STATE = "state";
	private static String PREF_TS = "ts";

	public static AESObfuscator getObfuscator(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new AESObfuscator(SALT, context.getPackageName(), deviceId);
	}

	public static long getCacheTs(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getLong(PREF_TS, 0);
	}

	public static int getCachedState(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getInt(PREF_STATE, UNKNOWN);
	}

	/**
	 * Every write also stamps the current time.
	 */
	public static void setCachedState(Context context, int state) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(PREF_STATE, state);
		editor.putLong(PREF_TS, System.currentTimeMillis());
		editor.commit();
	}

}
