/*
 * Stores pushed messages in TABLE_MESSAGE of the per-user database and pages through them newest
 * first by MESSAGE_ID. Each write method opens the writable database, changes rows and closes it
 * inside the static LOCK. Writes from different threads and from different JmsgDB instances
 * therefore run one at a time. onQuery and onColse do not take the lock.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

/**
 * 消息中心：推送来的消息，最新的在前。写入来自接收线程和后台任务，所以写操作共用一把锁。
 */
public class JmsgDB implements DBcolumns {
	/**
	 * Static, so one lock covers every JmsgDB instance.
	 */
	private static final Object LOCK = new Object();
	private DBHelper helper;

	public JmsgDB(Context context) {
		MyApplication application = MyApplication.getInstance();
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

	/** 写入一条未读消息 */
	public void onWrite(String order_id, String time, int type, String json) {
		synchronized (LOCK) {
			SQLiteDatabase SQLdb = onOpenWrite();
			ContentValues values = new ContentValues();
			values.put(MESSAGE_ORDER_ID, order_id);
			values.put(MESSAGE_TIME, time);
			values.put(MESSAGE_TYPE, type);
			// New messages start unread; onUpdate changes MESSAGE_READ later.
			values.put(MESSAGE_READ, "0");
			values.put(MESSAGE_JSON, json);
			SQLdb.insert(TABLE_MESSAGE, MESSAGE_ID, values);
			SQLdb.close();
		}
	}

	/** id 为 -1 时读第一页，否则读 _id 小于 id 的下一页，每页 count 条 */
	public Cursor onQuery(int id, int count) {
		SQLiteDatabase SQLdb = onOpenRead();
		// -1 means no upper bound: the newest count rows.
		if (id == -1) {
			return SQLdb.query(TABLE_MESSAGE, null, null, null, null, null, MESSAGE_ID + " desc",
					String.valueOf(count));
		}
		// Paging: if the previous page ended at _id 81, onQuery(81, 20) returns up to 20 rows with
		// _id below 81, highest first.
		return SQLdb.query(TABLE_MESSAGE, null, MESSAGE_ID + "<?", new String[] { String.valueOf(id) }, null,
				null, MESSAGE_ID + " desc", String.valueOf(count));
	}

	public void onUpdate(int _id, String is_read) {
		synchronized (LOCK) {
			SQLiteDatabase SQLdb = onOpenWrite();
			ContentValues values = new ContentValues();
			values.put(MESSAGE_READ, is_read);
			SQLdb.update(TABLE_MESSAGE, values, MESSAGE_ID + "=?", new String[] { String.valueOf(_id) });
			SQLdb.close();
		}
	}

	/** 删除表某一行 */
	public void onDelete(String _id) {
		synchronized (LOCK) {
			SQLiteDatabase SQLdb = onOpenWrite();
			SQLdb.delete(TABLE_MESSAGE, MESSAGE_ID + "=?", new String[] { _id });
			SQLdb.close();
		}
	}

	/** 删除表 */
	public void onDelete() {
		synchronized (LOCK) {
			SQLiteDatabase SQLdb = onOpenWrite();
			SQLdb.delete(TABLE_MESSAGE, null, null);
			SQLdb.close();
		}
	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
