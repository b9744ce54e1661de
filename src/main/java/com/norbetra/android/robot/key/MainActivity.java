/*
 * Runs one license check with Google Play, returns the outcome as this activity's result and
 * finishes. onCreate presets RESULT_CANCELED, so closing before any callback reports no state. The
 * callback either caches a definite answer or falls back to the cached one, and sendResult returns
 * it in the "state" extra with RESULT_OK.
 */
package com.norbetra.android.robot.key;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norbetra.android.robot.util.Utils;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class MainActivity extends Activity {

	// Your Google Play public key
	private static String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(RESULT_CANCELED);

		mLicenseCheckerCallback = new MyLicenseCheckerCallback();

		mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, KeyUtil.getObfuscator(this)), BASE64_PUBLIC_KEY);

		Log.i(Utils.LOG_TAG, "Check access ...");
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	protected void sendResult(int state) {
		Intent extras = new Intent().putExtra("state", state);
		setResult(RESULT_OK, extras);
		finish();
	}

	/**
	 * allow and a NOT_LICENSED refusal overwrite the cache and its timestamp. Other refusal
	 * reasons, such as a retry, and application errors leave the cache untouched and report
	 * whatever it holds, which may be UNKNOWN (-1).
	 */
	public class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		@Override
		public void allow(int policyReason) {
			Utils.logI("Allowed");
			KeyUtil.setCachedState(MainActivity.this, KeyUtil.ALLOWED);
			sendResult(KeyUtil.ALLOWED);
		}

		@Override
		public void dontAllow(int policyReason) {
			// Only NOT_LICENSED counts as a definite refusal that is worth caching.
			if (policyReason == Policy.NOT_LICENSED) {
				Utils.logI("Don't allowed");
				KeyUtil.setCachedState(MainActivity.this, KeyUtil.NOT_ALLOWED);
				sendResult(KeyUtil.NOT_ALLOWED);
			} else {
				int state = KeyUtil.getCachedState(MainActivity.this);
				Utils.logW("Don't allow: " + policyReason + " -> cache: " + state);
				sendResult(state);
			}
		}

		@Override
		public void applicationError(int errorCode) {
			int state = KeyUtil.getCachedState(MainActivity.this);
			Utils.logW("Application error: " + errorCode + " -> cache: " + state);
			sendResult(state);
		}
	}
}
