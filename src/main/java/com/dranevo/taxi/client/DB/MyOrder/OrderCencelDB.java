/*
 * Keeps cancellation reasons in table_cancel, one row per onWrite with an order_id and its reason.
 * The queries return Cursors ordered highest _id first. The deletes clear either the whole table
 * or a single row by _id. Write and delete methods close the database themselves, but query
 * Cursors stay open for the caller to close.
 */
package com.dranevo.taxi.client.DB.MyOrder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class OrderCencelDB implements DBcolumns{
	private DBHelper helper;

	public OrderCencelDB(Context context) {
		MyApplication application = MyApplication.getInstance();
		 helper = DBHelper.getInstance(context,application.getUid());
	}

	// 打开数据库，获得实例
	public SQLiteDatabase onOpenRead() {
		SQLiteDatabase SQLdb = helper.getReadableDatabase();
		return SQLdb;
	}

	public SQLiteDatabase onOpenWrite() {
		SQLiteDatabase SQLdb = helper.getWritableDatabase();
		return SQLdb;
	}

	// 查询method
	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		// No selection, so every cancellation row is returned, highest _id first.
		Cursor cursor = SQLdb.query("table_cancel", null,
				null, null, null, null,
				"_id desc");
		return cursor;
	}
	
	// 查询method
	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_cancel", null,
				"order_id=?", new String[] { String.valueOf(order_id) }, null, null,
				"_id desc ");
		return cursor;
	}

	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_cancel", null, null);
		SQLdb.close();

	}

	/**
	 * Matches the row's own _id, not order_id, so it removes at most one row.
	 */
	public void onDelete(String id) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String where = "_id=?";
		String[] whereValue = { String.valueOf(id) };
		SQLdb.delete("table_cancel", where, whereValue);
		SQLdb.close();
	}

	public void onWrite(String order_id,String reason) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("order_id",order_id);
		values.put("cancel_reason",reason);
		SQLdb.insert("table_cancel", "_id", values);
		SQLdb.close();
	}
	
	/**
	 *取消原因
	 *
	 */
	public String onGetReason(String order_id) {
		String reason = "";
		// Rows arrive highest _id first and reason is overwritten on each row, so the lowest _id
		// wins: rows _id 7 "changed plans" and _id 3 "late" return "late". With no rows "" is
		// returned, and a NULL reason gives null.
		Cursor c = onQuery(order_id);
		c.moveToFirst();
		// The getCount check, not moveToFirst's ignored result, keeps the do-while from reading an
		// empty cursor.
		if (c.getCount() > 0) {
			do {
				// Each row's columns are copied into a name-to-text map only so that cancel_reason
				// can be read from it.
				Map<String, String> map = new HashMap<String, String>();
				String name;
				String value;
				for (int i = 0; i < c.getColumnCount(); i++) {
					name = c.getColumnName(i);
					value = c.getString(i);
					map.put(name, value);
				}
				reason = map.get("cancel_reason");
			} while (c.moveToNext());
		}
		// Closes the cursor, while the database that onQuery opened stays open.
		c.close();
		return reason;

	}

	//close method
	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
