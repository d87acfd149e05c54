/*
 * Uses the same storage pattern on table_linesn: each row holds a name, a cn_name and a JSON
 * Cities record. Rows are written by plain inserts and read back newest first by descending _id.
 * Each read closes its cursor and then the database, and writes and deletes close the database
 * themselves. Unlike LineDB, the per-name read applies no in-city test and returns the newest row
 * that parses.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LineSnDB implements DBcolumns {
	private DBHelper helper;

	public LineSnDB(Context context) {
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
		Cursor cursor = SQLdb.query("table_linesn", null, null, null, null, null,
				"_id desc");
		return cursor;
	}

	/**
	 * String.valueOf maps a null cn_name to the text "null". The returned cursor stays open until
	 * the caller closes it.
	 */
	public Cursor onQuery(String cn_name) {

		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_linesn", null,
				"cn_name=?", new String[] { String.valueOf(cn_name) }, null, null,
				"_id desc");
		return cursor;
	}

	/** 读取表 */
	public ArrayList<To_Cities> readToCityDB(String cn_name) {
		// Rows come newest first and the first row that parses wins, so the result is
		// the newest row stored for cn_name. It is null when no row matches.
		Cities cities = null;

		Cursor c = onQuery(cn_name);
		c.moveToFirst();
		if (c.getCount() > 0) {

			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++)
					map.put(c.getColumnName(i), c.getString(i));

				cities = (Cities) new JsonBuild().getData(Cities.class,
						map.get("json"));
			} while (cities == null && c.moveToNext());
		}

		c.close();
		onColse();

		return cities == null ? null : cities.getTo_CityList();
	}

	/** 读取表 */
	public ArrayList<Cities> readAllDB() {
		// Every row adds one entry in newest-first order, whatever the parse returns, so the list
		// length equals the row count.
		ArrayList<Cities> list = new ArrayList<Cities>();

		Cursor c = onQuery();
		c.moveToFirst();
		if (c.getCount() > 0) {

			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++)
					map.put(c.getColumnName(i), c.getString(i));

				Cities cities = (Cities) new JsonBuild().getData(Cities.class,
						map.get("json"));
				list.add(cities);
			} while (c.moveToNext());
		}

		c.close();
		onColse();
		return list;
	}

	/** 删除表 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_linesn", null, null);
		SQLdb.close();
	}

	/** 删除表某一行 */
	public void onDelete(String cn_name) {
		// Removes every row stored under cn_name, so a later readToCityDB for that name returns
		// null.
		SQLiteDatabase SQLdb = onOpenWrite();

		String _where = "cn_name=?";
		String args[] = { String.valueOf(cn_name) };
		SQLdb.delete("table_linesn", _where, args);
		SQLdb.close();
	}

	/**
	 * Inserts without removing earlier rows for cn_name; readToCityDB then picks the newest one
	 * that parses.
	 */
	public void onWrite(String name, String cn_name, String json) {
		SQLiteDatabase SQLdb = onOpenWrite();

		ContentValues values = new ContentValues();
		values.put("_name", name);
		values.put("cn_name", cn_name);
		values.put("json", json);

		SQLdb.insert("table_linesn", "_id", values);
		SQLdb.close();
	}

	/**
	 * Closes the database the helper hands out; the readers call this after closing their cursor.
	 */
	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}

}
