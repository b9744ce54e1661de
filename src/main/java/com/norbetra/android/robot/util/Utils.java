/*
 * Holds the shared log tag, thin wrappers over android.util.Log at the error, warning, info and
 * debug levels, and blank-string checks.
 */
package com.norbetra.android.robot.util;

import android.util.Log;

public class Utils {

	public static String LOG_TAG = "E-Robot-Key";

	/**
	 * A whitespace-only string counts as empty, so "  " gives true.
	 */
	public static boolean isEmpty(String s) {
		return (s == null || s.trim().length() == 0);
	}

	public static boolean notEmpty(String s) {
		return !isEmpty(s);
	}

	public static void log(Throwable t) {
		Log.e(LOG_TAG, t.getMessage(), t);
	}

	public static void log(String message, Throwable t) {
		Log.e(LOG_TAG, message, t);
	}

	public static void logW(String message) {
		Log.w(LOG_TAG, message);
	}

	public static void logI(String message) {
		Log.i(LOG_TAG, message);
	}

	public static void logD(String message) {
		Log.d(LOG_TAG, message);
	}
}
