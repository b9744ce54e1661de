/*
 * Runs the whole round trip once and prints each step. The first query finds no cache and starts
 * MainActivity, that screen is built from the captured intent, and the second query reads whatever
 * the screen cached.
 */
package com.norbetra.android.robot.key;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: under Robolectric, plays the app that asks this one for access, on a fresh install.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private final Application mApp = RuntimeEnvironment.getApplication();
	private final Uri mCheckAccess = Uri.parse("content://" + Provider.AUTHORITY + "/check_access");

	@Test
	public void run() {
		System.out.println("check_access: " + queryValue());

		Intent started = shadowOf(mApp).getNextStartedActivity();
		// Builds the screen from the very intent the provider started, so it sees the same extras
		// and flags.
		Activity screen = Robolectric.buildActivity(MainActivity.class, started).create().get();
		int resultCode = shadowOf(screen).getResultCode();
		// The state extra falls back to UNKNOWN here, so a missing extra prints as the unknown
		// state.
		System.out.println("check screen finished: " + screen.isFinishing() + ", result "
				+ (resultCode == Activity.RESULT_OK ? "RESULT_OK" : resultCode) + ", state "
				+ shadowOf(screen).getResultIntent().getIntExtra("state", KeyUtil.UNKNOWN));

		// After the refusal is cached, this shows whether the now fresh cache suppresses another
		// check.
		System.out.println("check_access: " + queryValue() + ", new check started: "
				+ (shadowOf(mApp).getNextStartedActivity() != null));
	}

	private int queryValue() {
		try (Cursor cursor = mApp.getContentResolver().query(mCheckAccess, null, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getInt(cursor.getColumnIndexOrThrow("value"));
		}
	}
}
