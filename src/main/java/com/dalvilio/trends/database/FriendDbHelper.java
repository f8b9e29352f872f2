/*
 * Opens the Friend.db database at schema version 1. When the file is first created, it builds the
 * msg table that MessageDao reads and writes.
 */
package com.dalvilio.trends.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FriendDbHelper extends SQLiteOpenHelper {
	public FriendDbHelper(Context context) {
		super(context, "Friend.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE msg(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name TEXT,mood_id TEXT,content TEXT,content_pic TEXT,head TEXT,time TEXT);");
	}

	/**
	 * The body is empty, so a version change runs no migration.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
