/*
 * Caches city-route data as JSON text in table_line, one row per write keyed by cn_name, and turns
 * it back into Cities objects through JsonBuild. Each method gets the database from the shared
 * DBHelper. The readers close their cursor and then the database before returning, so no handle
 * stays open between calls. Writes only insert, so several rows can share a cn_name, and the
 * readers walk them newest first by descending _id.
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

public class LineDB implements DBcolumns {
	private DBHelper helper;

	public LineDB(Context context) {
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
		Cursor cursor = SQLdb.query("table_line", null, null, null, null, null,
				"_id desc");
		return cursor;
	}

	/**
	 * String.valueOf turns a null cn_name into the text "null", so it then matches only rows
	 * stored under that text. The caller owns the returned cursor and must close it.
	 */
	public Cursor onQuery(String cn_name) {

		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_line", null,
				"cn_name=?", new String[] { String.valueOf(cn_name) }, null, null,
				"_id desc");
		return cursor;
	}

	/** 读取表 */
	public ArrayList<To_Cities> readToCityDB(String cn_name, boolean inCity) {
		Cities cities = null;
		ArrayList<To_Cities> to_CityList = null;

		// Rows go newest first. Each row with json text replaces cities, and the first list that
		// passes the inCity test is returned at once. Example: with inCity false, a newest row
		// holding one target marked is_incity "1" fails, and an older row holding three targets
		// passes and is returned.
		Cursor c = onQuery(cn_name);
		c.moveToFirst();
		if (c.getCount() > 0) {

			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++)
					map.put(c.getColumnName(i), c.getString(i));

				if (map.get("json") != null) {
					cities = (Cities) new JsonBuild().getData(Cities.class,
							map.get("json"));
				}

				if (cities != null && cities.getTo_CityList() != null) {
					to_CityList = cities.getTo_CityList();
					if (inCity
							? (cities.getIs_city() != null && cities
									.getIs_city().equals("1"))
									|| (to_CityList.size() == 1
											&& to_CityList.get(0).getCn_Name()
													.equals(cn_name)
											&& to_CityList.get(0).getIs_incity()
													.equals("1"))
							: (to_CityList.size() == 1 && to_CityList
									.get(0).getIs_incity().equals("0"))
									|| to_CityList.size() > 1) {
						c.close();
						onColse();
						return to_CityList;
					}
				}
			} while (c.moveToNext());
		}

		c.close();
		onColse();

		// When no row passed, this returns the list from the last row read that had json text,
		// which is the oldest such row, or null if no row had any.
		return cities == null ? null : cities.getTo_CityList();
	}

	/** 读取表 */
	public ArrayList<Cities> readAllDB() {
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
		SQLdb.delete("table_line", null, null);
		SQLdb.close();
	}

	/** 删除表某一行 */
	public void onDelete(String cn_name) {
		SQLiteDatabase SQLdb = onOpenWrite();

		String _where = "cn_name=?";
		String args[] = { String.valueOf(cn_name) };
		SQLdb.delete("table_line", _where, args);
		SQLdb.close();
	}

	/**
	 * Adds a new row and leaves older rows for the same cn_name in place, which is why
	 * readToCityDB prefers the newest.
	 */
	public void onWrite(String name, String cn_name, String json) {
		SQLiteDatabase SQLdb = onOpenWrite();

		ContentValues values = new ContentValues();
		values.put("_name", name);
		values.put("cn_name", cn_name);
		values.put("json", json);

		SQLdb.insert("table_line", "_id", values);
		SQLdb.close();
	}

	/**
	 * Closes the database the helper hands out; each reader calls this after closing its cursor.
	 */
	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}

}
