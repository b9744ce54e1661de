/*
 * Checks MainActivity's licence flow. Creating the screen runs a check, which answers
 * dontAllow(Policy.NOT_LICENSED) at once. Each callback answer then either rewrites both the
 * result intent and the cached state, or leaves both alone.
 */
package com.norbetra.android.robot.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application mApp = RuntimeEnvironment.getApplication();

	private MainActivity startScreen() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(mApp, MainActivity.class)).create().get();
	}

	private static int resultState(Activity screen) {
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Reads the "state" extra only after the result code is confirmed as RESULT_OK; a missing
		// extra yields Integer.MIN_VALUE.
		return shadowOf(screen).getResultIntent().getIntExtra("state", Integer.MIN_VALUE);
	}

	@Test
	public void checkCachesRefusalAndReturnsIt() {
		MainActivity screen = startScreen();

		// The check answers within create(), so the screen is already finishing before the test
		// touches it.
		assertTrue(screen.isFinishing());
		assertEquals(KeyUtil.NOT_ALLOWED, resultState(screen));
		assertEquals(KeyUtil.NOT_ALLOWED, KeyUtil.getCachedState(mApp));
	}

	@Test
	public void callbackBranches() {
		MainActivity screen = startScreen();
		LicenseCheckerCallback callback = screen.new MyLicenseCheckerCallback();

		callback.allow(0);
		assertEquals(KeyUtil.ALLOWED, resultState(screen));
		assertEquals(KeyUtil.ALLOWED, KeyUtil.getCachedState(mApp));

		// Setting ts to 1000 lets the last assertion show that two answers write nothing to the
		// cache: a dontAllow reason other than NOT_LICENSED (here 2), and applicationError.
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putLong("ts", 1000).commit();
		callback.dontAllow(Policy.NOT_LICENSED + 1);
		assertEquals(KeyUtil.ALLOWED, resultState(screen));
		callback.applicationError(0);
		assertEquals(KeyUtil.ALLOWED, resultState(screen));
		assertEquals(KeyUtil.ALLOWED, KeyUtil.getCachedState(mApp));
		assertEquals(1000, KeyUtil.getCacheTs(mApp));
	}
}
