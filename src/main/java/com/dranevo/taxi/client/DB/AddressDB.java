/*
 * Keeps the user's common and history addresses in one SQLite table, split by the collection
 * value, and hands rows back as column-name maps. Reads use the helper's readable database and
 * leave it open; each write opens the writable one and closes it when done. onWrite deletes a
 * same-name, same-city entry of the same kind before inserting, so re-saving an address leaves one
 * copy, now the newest.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址本：常用地址（collection "1"）和历史地址（"0"）
 */
public class AddressDB implements DBcolumns {
	/** 常用地址上限 */
	public int count_collect = 10;
	private DBHelper helper;

	public AddressDB(Context context) {
		MyApplication application = MyApplication.getInstance();
		// The helper is fetched once with the uid current at construction, and every method here
		// goes through it.
		helper = DBHelper.getInstance(context, application.getUid());
	}

	public SQLiteDatabase onOpenRead() {
		SQLiteDatabase SQLdb = helper.getReadableDatabase();
		return SQLdb;
	}

	public SQLiteDatabase onOpenWrite() {
		SQLiteDatabase SQLdb = helper.getWritableDatabase();
		return SQLdb;
	}

	/** 读取表：某类地址，city 为空时不分城市，最新的在前 */
	public List<Map<String, String>> readAllDB(Context context, String collection, String city) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor c;
		// A null or empty city drops the city filter and returns that collection from every city.
		if (city == null || city.equals("")) {
			c = SQLdb.query(TABLE_ADDRESS, null, ADDRESS_COLLECTION + "=?", new String[] { collection },
					null, null, ADDRESS_ID + " desc");
		} else {
			c = SQLdb.query(TABLE_ADDRESS, null, ADDRESS_COLLECTION + "=? and " + ADDRESS_CITY + "=?",
					new String[] { collection, city }, null, null, ADDRESS_ID + " desc");
		}
		while (c.moveToNext()) {
			// Each row becomes a map from column name to its text, the form AddressAdapter's keys
			// expect.
			list.add(toMap(c));
		}
		c.close();
		return list;
	}

	/** 最后写入的一条地址 */
	public Map<String, String> readADB() {
		SQLiteDatabase SQLdb = onOpenRead();
		// Newest first with a limit of "1"; an empty table gives an empty map, never null.
		Cursor c = SQLdb.query(TABLE_ADDRESS, null, null, null, null, null, ADDRESS_ID + " desc", "1");
		Map<String, String> map = c.moveToFirst() ? toMap(c) : new HashMap<String, String>();
		c.close();
		return map;
	}

	private Map<String, String> toMap(Cursor c) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < c.getColumnCount(); i++) {
			// getString returns numbers as text and NULL columns as null values.
			map.put(c.getColumnName(i), c.getString(i));
		}
		return map;
	}

	/** 常用地址是否已满 */
	public boolean isCollectCountFull(Context context) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor c = SQLdb.query(TABLE_ADDRESS, new String[] { ADDRESS_ID }, ADDRESS_COLLECTION + "=?",
				new String[] { "1" }, null, null, null);
		int count = c.getCount();
		c.close();
		// With count_collect at 10, the tenth saved address makes this true; onWrite does not
		// check the limit itself.
		return count >= count_collect;
	}

	/** 写入表；同类里同名同城的旧地址被新的替换，新的排在最前 */
	public void onWrite(String name, String city, String address, double longitude, double latitude,
			String collection) {
		SQLiteDatabase SQLdb = onOpenWrite();
		// SQLite rejects null selection arguments, so the replace-by-name step runs only when all
		// three are set; otherwise the row is just added.
		if (name != null && city != null && collection != null) {
			SQLdb.delete(TABLE_ADDRESS, ADDRESS_NAME + "=? and " + ADDRESS_CITY + "=? and " + ADDRESS_COLLECTION + "=?",
					new String[] { name, city, collection });
		}
		ContentValues values = new ContentValues();
		values.put(ADDRESS_NAME, name);
		values.put(ADDRESS_CITY, city);
		values.put(ADDRESS_ADDRESS, address);
		// Coordinates are stored as text; for example, 116.4 becomes "116.4".
		values.put(ADDRESS_LONGITUDE, String.valueOf(longitude));
		values.put(ADDRESS_LATITUDE, String.valueOf(latitude));
		values.put(ADDRESS_COLLECTION, collection);
		SQLdb.insert(TABLE_ADDRESS, ADDRESS_ID, values);
		SQLdb.close();
	}

	public void onUpdate(String id, String name, String city, String address, String longitude,
			String latitude, String collection) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put(ADDRESS_NAME, name);
		values.put(ADDRESS_CITY, city);
		values.put(ADDRESS_ADDRESS, address);
		values.put(ADDRESS_LONGITUDE, longitude);
		values.put(ADDRESS_LATITUDE, latitude);
		values.put(ADDRESS_COLLECTION, collection);
		// Unlike onWrite, this keeps the row id, so the row stays where it was in newest-first
		// order and no duplicate check is made.
		SQLdb.update(TABLE_ADDRESS, values, ADDRESS_ID + "=?", new String[] { id });
		SQLdb.close();
	}

	/** 收藏（"1"）或取消收藏（"0"） */
	public void onUpdate(String id, String collection) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put(ADDRESS_COLLECTION, collection);
		// Moves one row between the common and history lists without the count check of
		// isCollectCountFull.
		SQLdb.update(TABLE_ADDRESS, values, ADDRESS_ID + "=?", new String[] { id });
		SQLdb.close();
	}

	/** 删除表某一行 */
	public void onDelete(String rowId) {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete(TABLE_ADDRESS, ADDRESS_ID + "=?", new String[] { rowId });
		SQLdb.close();
	}

	/** 删除表 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		// A null where-clause removes every row of both kinds.
		SQLdb.delete(TABLE_ADDRESS, null, null);
		SQLdb.close();
	}

	public void onColse() {
		// The read methods return without closing; this closes the database the helper hands out.
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
