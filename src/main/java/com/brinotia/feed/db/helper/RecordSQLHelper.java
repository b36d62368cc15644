/*
 * Creates and opens the record.db SQLite file at schema version 1. It holds one record table whose
 * columns match those RecordDao reads and writes.
 */
package com.brinotia.feed.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLHelper extends SQLiteOpenHelper {

	public RecordSQLHelper(Context context) {
		super(context, "record.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps SQLite from reusing a deleted row's local_id. id holds the
		// server-side id and has no uniqueness constraint.
		String sql = "create table record(local_id integer primary key autoincrement,"
				+ "id integer," + "type integer," + "name varchar(255), "
				+ "unit varchar(32)," + "start_time DATETIME, "
				+ "comment varchar(255), " 
				+ "user_id integer, " + "status integer, "
				+ "action integer, " + "value double)";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
