/*
 * Stores records in the local record table and reads them back. Reads are limited to the current
 * user when one is logged in. Each public method opens the database through RecordSQLHelper, runs
 * one query or statement and closes it again, and all of them share the instance lock through
 * synchronized. saveRecord replaces a row by deleting it and inserting the record again.
 * fetchRecord is the one place rows become Record objects. Start times are written and parsed as
 * text in Constant.URL_FORMAT, and the date-range query compares against that text.
 */
package com.brinotia.feed.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.feed.db.helper.RecordSQLHelper;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.model.User;
import com.brinotia.feed.util.Constant;
import com.brinotia.feed.util.UserUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RecordDao {

	private Context context;
	/**
	 * Created once per DAO; every method opens a database from it and closes that database before
	 * returning.
	 */
	private RecordSQLHelper helper;

	public RecordDao(Context context) {
		this.context = context;
		helper = new RecordSQLHelper(context);
	}

	/**
	 * 依据数据的本地ID查询record
	 * 
	 * @param objectId
	 */
	public synchronized Record getRecordByLocalId(int objectId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// With no current user the user_id filter is dropped, so a row of any user can match.
		User user = UserUtils.getCurrentUser(context);
		Cursor c = null;
		Record value = null;
		if (user != null) {
			c = db.query("record", null, "local_id=? AND user_id=?", new String[] { objectId + "",
					user.getId() + "" }, null, null, "start_time desc");
		} else {
			c = db.query("record", null, "local_id=?", new String[] { objectId + "" }, null, null,
					"start_time desc");
		}

		// Only the first row is read. local_id is the primary key, so at most one row matches
		// anyway. An empty result returns null.
		while (c.moveToNext()) {
			value = fetchRecord(c);
			break;
		}
		c.close();
		db.close();
		return value;
	}

	/**
	 * 依据数据在服务器侧的ID查询record
	 * 
	 * @param objectId
	 */
	public synchronized Record getRecordById(int objectId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		User user = UserUtils.getCurrentUser(context);
		Cursor c = null;
		Record value = null;
		if (user != null) {
			c = db.query("record", null, "id=? AND user_id=?", new String[] { objectId + "",
					user.getId() + "" }, null, null, "start_time desc");
		} else {
			c = db.query("record", null, "id=?", new String[] { objectId + "" }, null, null,
					"start_time desc");
		}

		// The server id is not unique in the table, so several rows may match; the one with the
		// latest start_time is returned, or null if none match.
		while (c.moveToNext()) {
			value = fetchRecord(c);
			break;
		}
		c.close();
		db.close();
		return value;
	}

	public synchronized List<Record> getRecordByDate(String start, String end) {
		SQLiteDatabase db = helper.getWritableDatabase();
		User user = UserUtils.getCurrentUser(context);
		List<Record> records = new ArrayList<Record>();
		Cursor c = null;
		if (user != null) {
			// The range is half-open, with start included and end excluded. It is compared against
			// the stored start_time text, so start and end should be in Constant.URL_FORMAT.
			// Example: midnight of one day to midnight of the next gives that day's records.
			c = db.query("record", null, "start_time>=? AND start_time<? AND user_id=?",
					new String[] { start, end, user.getId() + "" }, null, null, "start_time desc");
		} else {
			c = db.query("record", null, "start_time>=? AND start_time<?", new String[] { start,
					end }, null, null, "start_time desc");
		}

		while (c.moveToNext()) {
			Record value = fetchRecord(c);
			records.add(value);
		}
		c.close();
		db.close();

		return records;
	}

	public synchronized List<Record> getRecordSyncError() {
		SQLiteDatabase db = helper.getWritableDatabase();
		User user = UserUtils.getCurrentUser(context);
		List<Record> records = new ArrayList<Record>();
		Cursor c = null;
		if (user != null) {
			// Rows with status 0 or below are left out; every row above 0 is returned, newest
			// first.
			c = db.query("record", null, "status>? AND user_id=?", new String[] { "0",
					user.getId() + "" }, null, null, "start_time desc");
		} else {
			c = db.query("record", null, "status>?", new String[] { "0" }, null, null,
					"start_time desc");
		}

		while (c.moveToNext()) {
			Record value = fetchRecord(c);
			records.add(value);
		}
		c.close();
		db.close();

		return records;
	}

	/**
	 * Columns are read by name, so their order in the table does not matter. The user is set to
	 * the current user, not loaded from user_id. If start_time fails to parse, the stack trace is
	 * printed and the start time is not set.
	 */
	private Record fetchRecord(Cursor c) {
		Record record = null;
		if (c != null) {
			int local_id = c.getInt(c.getColumnIndex("local_id"));
			int id = c.getInt(c.getColumnIndex("id"));
			int type = c.getInt(c.getColumnIndex("type"));
			int action = c.getInt(c.getColumnIndex("action"));
			int status = c.getInt(c.getColumnIndex("status"));
			double value = c.getDouble(c.getColumnIndex("value"));
			String name = c.getString(c.getColumnIndex("name"));
			String comment = c.getString(c.getColumnIndex("comment"));
			String unit = c.getString(c.getColumnIndex("unit"));
			String start_time = c.getString(c.getColumnIndex("start_time"));

			record = new Record();
			record.setId(id);
			record.setLocalId(local_id);
			record.setType(type);
			record.setAction(action);
			record.setUser(UserUtils.getCurrentUser(context));
			record.setStatus(status);
			record.setValue(value);
			record.setName(name);
			record.setComment(comment);
			record.setUnit(unit);

			try {
				record.setStartTime(Constant.URL_FORMAT.parse(start_time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return record;
	}

	/**
	 * 保存record（先删除旧数据再插入）
	 * 
	 * @param record
	 */
	public synchronized void saveRecord(Record record) {
		// Deleting first means the row comes back under a new local_id, which insertRecord writes
		// onto the record. Example: a record with local id 5 is removed and re-inserted under a
		// new, higher local id.
		deleteRecord(record);
		insertRecord(record);
	}

	/**
	 * 删除record
	 * 
	 * @param record
	 */
	public synchronized void deleteRecord(Record record) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// local_id takes priority. The server id is used only when the record has no local id, and
		// that delete is not limited to the current user. With both ids at zero or below nothing
		// is removed.
		if (record.getLocalId() > 0) {
			db.execSQL("delete from record where local_id=" + record.getLocalId());
		} else if (record.getId() > 0) {
			db.execSQL("delete from record where id=" + record.getId());
		}
		db.close();
	}

	private synchronized int insertRecord(Record record) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// local_id is left out so that SQLite assigns it.
		values.put("id", record.getId());
		values.put("type", record.getType());
		values.put("status", record.getStatus());
		// The record's own user comes first and the current user is the fallback. With neither,
		// the row has no user_id and only the unfiltered queries find it.
		if (record.getUser() != null) {
			values.put("user_id", record.getUser().getId());
		} else {
			User user = UserUtils.getCurrentUser(context);
			if (user != null) {
				values.put("user_id", user.getId());
			}
		}
		values.put("value", record.getValue());
		values.put("name", record.getName());
		values.put("comment", record.getComment());
		values.put("unit", record.getUnit());
		values.put("action", record.getAction());
		// getStartTime must be non-null, since it is formatted without a check.
		values.put("start_time", Constant.URL_FORMAT.format(record.getStartTime()));
		// insert returns the new row id, or -1 on failure, and that value becomes the record's
		// local id.
		int id = (int) db.insert("record", null, values);
		record.setLocalId(id);
		db.close();
		return id;

	}

}
