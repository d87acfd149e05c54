/*
 * Stores recommended users (phone, state, head image) in table_recommen, in a database obtained
 * from DBHelper with the current user's uid instead of null. onWriteDB appends a batch row by row.
 * onReadDB pages through rows in ascending _id order, turns each into a Users object and drops
 * those whose state is "0". Each write opens and closes the database, and reads close their cursor
 * and then the database.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.Users;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐人列表
 */
public class RecommenDB implements DBcolumns {
	private DBHelper helper;

	public RecommenDB(Context context) {
		MyApplication myApplication = MyApplication.getInstance();
		helper = DBHelper.getInstance(context, myApplication.getUid());
	}

	public SQLiteDatabase onOpenRead() {
		SQLiteDatabase SQLdb = helper.getReadableDatabase();
		return SQLdb;
	}

	public SQLiteDatabase onOpenWrite() {
		SQLiteDatabase SQLdb = helper.getWritableDatabase();
		return SQLdb;
	}

	/**
	 * Returns all rows in ascending _id, which is insert order; the caller closes the cursor.
	 */
	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = SQLdb.query("table_recommen", null, null, null, null,
				null, "_id ");
		return cursor;
	}

	public Cursor onQuery(int id, int count) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = null;
		// An id of -1 starts from the lowest _id. Any other id reads only rows with _id above it,
		// ascending. The limit is spliced into the orderBy text: id 25 with count 10 gives
		// "_id>25" ordered by "_id  LIMIT 10".
		if (id == -1) {// first query
			cursor = SQLdb.query("table_recommen", null, null, null, null, null,
					"_id  LIMIT 0," + count);
		} else {
			cursor = SQLdb.query("table_recommen", null, "_id"
					+ ">" + id, null, null, null, "_id"
					+ "  LIMIT " + count);
		}
		return cursor;
	}

	/** 删除表 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete("table_recommen", null, null);
		SQLdb.close();
	}

	/** 删除表某一行 */
	public void onDelete(String rowId) {
		// Matches on _id, so rowId is the row's key, not a phone number.
		SQLiteDatabase SQLdb = onOpenWrite();
		String _where = "_id=?";
		String args[] = { String.valueOf(rowId) };
		SQLdb.delete("table_recommen", _where, args);
		SQLdb.close();
	}

	/** 写入表 */
	public void onWrite(String phone,String state, String headimg) {
		SQLiteDatabase SQLdb = onOpenWrite();
		
		ContentValues values = new ContentValues();
		values.put("recommen_phone", phone);
		values.put("recommen_state", state);
		values.put("recommen_headimg", headimg);

		SQLdb.insert("table_recommen", "_id", values);
		SQLdb.close();
	}

	/** 写入表 */
	public void onWriteDB(List<Users> list) {
		
		// Each user becomes its own insert, opened and closed separately. So _id follows list
		// order, and a failure partway leaves the earlier users stored.
		for (int i = 0; i < list.size(); i++) {
			String phone = list.get(i).getPhone();
			String sate = list.get(i).getState();
			String headimg = list.get(i).getHeadimg();
			onWrite(phone,sate,headimg);
		}
	}

	/** 读取表 */
	public List<Users> onReadDB(int id, int count) {
		List<Users> list = new ArrayList<Users>();

		// A page reads up to count rows before filtering, so the result can be shorter. With count
		// 10 and three of those rows at state "0", seven users come back.
		Cursor c = onQuery(id, count);
		c.moveToFirst();
		Users users = null;
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++)
					map.put(c.getColumnName(i), c.getString(i));
				users = new Users();
				users.setPhone(map.get("recommen_phone"));
				users.setState(map.get("recommen_state"));
				users.setHeadimg(map.get("recommen_headimg"));
				if(!map.get("recommen_state").equals("0")){
					list.add(users);
				}
				
			} while (c.moveToNext());
		}

		c.close();
		onColse();
		return list;
	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}

}
