/*
 * Opens the writable Friend database on the first request. After that it hands the same cached
 * connection to every caller, whatever context they pass.
 */
package com.dalvilio.trends.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseProvider {
	private static SQLiteDatabase db;

	public static SQLiteDatabase getDatabase(Context context) {
		if (db == null) {
			db = new FriendDbHelper(context).getWritableDatabase();
		}
		return db;
	}
}
