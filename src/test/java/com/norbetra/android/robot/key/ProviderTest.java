/*
 * Queries the key Provider through the app's ContentResolver. Check_access answers a one-row
 * "value" cursor from the cached state and starts MainActivity in a new task when nothing is
 * cached or the cache is old. Any other path gets null.
 */
package com.norbetra.android.robot.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.norbetra.android.robot.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final Application mApp = RuntimeEnvironment.getApplication();
	private final ContentResolver mResolver = mApp.getContentResolver();
	private final Uri mCheckAccess = Uri.parse("content://" + Provider.AUTHORITY + "/check_access");
	private final Uri mOther = Uri.parse("content://" + Provider.AUTHORITY + "/other");

	@Test
	public void freshInstallAnswersUnknownAndStartsCheck() {
		assertEquals(KeyUtil.UNKNOWN, queryValue());
		Intent started = shadowOf(mApp).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Starting an activity from the application context rather than from an activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		assertNull(mResolver.query(mOther, null, null, null, null));
	}

	@Test
	public void rechecksOnlyWhenDue() {
		// The recheck cutoff lies between one and eight days of age. Ages 0 and DAY start nothing,
		// while 8 * DAY starts MainActivity yet still answers the cached ALLOWED.
		cache(KeyUtil.NOT_ALLOWED, 0);
		assertEquals(KeyUtil.NOT_ALLOWED, queryValue());
		assertNull(shadowOf(mApp).getNextStartedActivity());

		cache(KeyUtil.ALLOWED, DAY);
		assertEquals(KeyUtil.ALLOWED, queryValue());
		assertNull(shadowOf(mApp).getNextStartedActivity());

		cache(KeyUtil.ALLOWED, 8 * DAY);
		assertEquals(KeyUtil.ALLOWED, queryValue());
		assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void typeIsBooleanItemForCheckAccessOnly() {
		assertEquals("vnd.android.cursor.item/boolean", mResolver.getType(mCheckAccess));

		// An unknown path gets a null type and a warning under Utils.LOG_TAG that names the URI.
		assertNull(mResolver.getType(mOther));
		assertTrue(ShadowLog.getLogsForTag(Utils.LOG_TAG).stream()
				.anyMatch(log -> log.type == Log.WARN && log.msg.contains(mOther.toString())));
	}

	/**
	 * Sets ts to age milliseconds before now, so age is how stale the cached state looks to the
	 * provider.
	 */
	private void cache(int state, long age) {
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putInt("state", state)
				.putLong("ts", System.currentTimeMillis() - age).commit();
	}

	private int queryValue() {
		try (Cursor cursor = mResolver.query(mCheckAccess, null, null, null, null)) {
			// Exactly one row is required, and the answer sits in a column named "value".
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			return cursor.getInt(cursor.getColumnIndexOrThrow("value"));
		}
	}
}
