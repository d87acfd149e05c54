/*
 * Keeps a list of name strings in table_tagmsg. Names are added one at a time, or replaced
 * wholesale in a background transaction, and onRead returns them in insert order because it
 * reverses the newest-first cursor.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagMessageDB implements DBcolumns {
	private DBHelper helper;

	public TagMessageDB(Context context) {
		helper = DBHelper.getInstance(context, null);
	}

	public SQLiteDatabase onOpenRead() {
		SQLiteDatabase SQLdb = helper.getReadableDatabase();
		return SQLdb;
	}

	public SQLiteDatabase onOpenWrite() {
		SQLiteDatabase SQLdb = helper.getWritableDatabase();
		return SQLdb;
	}

	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_tagmsg", null, null, null, null, null,
				"_id desc");
		return cursor;
	}

	/** 删除表 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_tagmsg", null, null);
		SQLdb.close();
	}

	/**
	 * Appends one name and closes the database. It runs on the calling thread, not inside the
	 * background replacement.
	 */
	public void onWrite(String name) {
		SQLiteDatabase SQLdb = onOpenWrite();

		ContentValues values = new ContentValues();
		values.put("_name", name);
		SQLdb.insert("table_tagmsg", "_id", values);
		SQLdb.close();
	}

	/** 写入表 */
	public void onWrite(final List<String> list) {

		// The delete and the inserts run later in the background, in one transaction. A read
		// right after this call can still see the old rows.

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {

				// Locking on the class keeps two replacements from different instances from
				// interleaving their delete and inserts.
				synchronized (TagMessageDB.class) {
					SQLiteDatabase SQLdb = onOpenWrite();
					SQLdb.beginTransaction();
					try {
						SQLdb.delete("table_tagmsg", null, null);
						for (int i = 0; i < list.size(); i++) {
							ContentValues values = new ContentValues();
							values.put("_name", list.get(i));
							SQLdb.insert("table_tagmsg", "_id", values);
						}
						// Without this mark, endTransaction rolls back, so an exception in any
						// insert leaves the old rows untouched.
						SQLdb.setTransactionSuccessful();
					} finally {
						SQLdb.endTransaction();
					}
				}
				return null;
			}
		}.execute();
	}

	/** 读取表 */
	public List<String> onRead(Context context) {
		List<String> list = new ArrayList<String>();

		Cursor c = onQuery();
		c.moveToFirst();

		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++)
					map.put(c.getColumnName(i), c.getString(i));

				list.add(map.get("_name"));

			} while (c.moveToNext());
		}
		c.close();

		// The cursor is newest first, so walking it backwards gives insert order. For example,
		// writes a, b, c are read as c, b, a and returned as a, b, c.
		List<String> list_sort = new ArrayList<String>();
		for (int i = list.size() - 1; i >= 0; i--) {
			list_sort.add(list.get(i));
		}

		return list_sort;

	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
