/*
 * Answers the check_access URI with a one-row cursor holding the license state, and starts
 * MainActivity when the cached state is due for a recheck. The value returned is the state read
 * before any recheck starts, so a check started here changes only later queries. Other URIs get a
 * null cursor and a null type, and insert, update and delete change nothing.
 */
package com.norbetra.android.robot.key;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import com.norbetra.android.robot.util.Utils;

public class Provider extends ContentProvider {

	public static final String AUTHORITY = "com.norbetra.android.robot.key.provider";

	protected static final String PATH_CHECK_ACCESS = "check_access";
	protected static final int ID_CHECK_ACCESS = 10;

	protected static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(AUTHORITY, PATH_CHECK_ACCESS, ID_CHECK_ACCESS);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {

		int match = uriMatcher.match(uri);

		String type = null;

		switch (match) {

		case ID_CHECK_ACCESS:
			type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/boolean";
			break;

		default:
			Utils.logW("No match for uri: " + uri);
			break;
		}

		return type;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		int match = uriMatcher.match(uri);

		MatrixCursor cursor = null;

		switch (match) {

		case ID_CHECK_ACCESS:
			// Any unmatched URI falls through with cursor still null.
			cursor = createCursor(checkAccess());
			break;
		}

		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	protected int checkAccess() {

		int state;

		// On a debug build running on an emulator product ("google_sdk" or "sdk"), ALLOWED is
		// returned without reading the cache or starting a check.
		if (BuildConfig.DEBUG && ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT))) {
			state = KeyUtil.ALLOWED;
		} else {

			Context context = getContext();

			state = KeyUtil.getCachedState(context);

			long ts = KeyUtil.getCacheTs(context);

			// Recheck at most once a minute; an allowed state is trusted for a week
			boolean check = System.currentTimeMillis() - ts >= 60 * 1000
					&& (state == KeyUtil.ALLOWED && System.currentTimeMillis() - ts >= 7 * 24 * 60 * 60 * 1000
							|| state == KeyUtil.NOT_ALLOWED || state == KeyUtil.UNKNOWN);

			// Example: ALLOWED cached 2 days ago passes the one-minute test but fails the week
			// test, so nothing starts. NOT_ALLOWED cached 30 s ago fails the one-minute test. An
			// empty cache has ts 0 and UNKNOWN, so it checks.
			if (check) {
				Utils.logI("Check license ...");
				Intent intent = new Intent(getContext(), MainActivity.class);
				// The provider's context is not an Activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		}

		return state;
	}

	/**
	 * Callers read the state as an int from column "value" in the only row.
	 */
	protected MatrixCursor createCursor(int value) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "value" });
		cursor.addRow(new Object[] { value });
		return cursor;
	}

}
