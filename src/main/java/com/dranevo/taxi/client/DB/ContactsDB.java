/*
 * Keeps the user's contacts in TABLE_CONTACTS of the per-user database that DBHelper returns for
 * the current uid. Each row carries a collection value, and rows are listed newest id first. The
 * write methods open a writable handle, change rows and close it, while onQuery leaves its cursor
 * open for the caller. onWrite first looks for a row with the same name and tel; if one exists, it
 * hands that row to onUpdate_sequence, so the contact moves to the top instead of being stored
 * twice.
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
 * 联系人：常用（collection "1"）和历史（"0"），最近用过的在前
 */
public class ContactsDB implements DBcolumns {
	private DBHelper helper;

	public ContactsDB(Context context) {
		MyApplication application = MyApplication.getInstance();
		// Only the uid at construction time goes to DBHelper; this instance's helper field is not
		// refreshed if the uid changes later.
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

	/** 某类联系人，调用者关闭游标 */
	public Cursor onQuery(String collection) {
		SQLiteDatabase SQLdb = onOpenRead();
		// Descending CONTACTS_ID puts the most recently inserted rows first; neither the cursor
		// nor the database is closed here.
		return SQLdb.query(TABLE_CONTACTS, null, CONTACTS_COLLECTION + "=?", new String[] { collection },
				null, null, CONTACTS_ID + " desc");
	}

	/** 写入表；已有同名同号码的联系人时只把它移到最前 */
	public void onWrite(String name, String tel, String collection) {
		SQLiteDatabase SQLdb = onOpenWrite();
		Cursor c = SQLdb.query(TABLE_CONTACTS, null, CONTACTS_NAME + "=? and " + CONTACTS_TEL + "=?",
				new String[] { name, tel }, null, null, null);
		if (c.moveToFirst()) {
			String id = c.getString(c.getColumnIndex(CONTACTS_ID));
			String old_collection = c.getString(c.getColumnIndex(CONTACTS_COLLECTION));
			c.close();
			// The found row keeps old_collection, so the collection argument is ignored for a
			// duplicate: writing a history contact again as common leaves it in history.
			onUpdate_sequence(id, name, tel, old_collection);
			return;
		}
		c.close();
		SQLdb.insert(TABLE_CONTACTS, CONTACTS_ID, values(name, tel, collection));
		SQLdb.close();
	}

	private ContentValues values(String name, String tel, String collection) {
		ContentValues values = new ContentValues();
		values.put(CONTACTS_NAME, name);
		values.put(CONTACTS_TEL, tel);
		values.put(CONTACTS_COLLECTION, collection);
		return values;
	}

	public void onUpdate(String id, String name, String tel, String collection) {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.update(TABLE_CONTACTS, values(name, tel, collection), CONTACTS_ID + "=?", new String[] { id });
		SQLdb.close();
	}

	/** 重新写入这一行，使它排到最前 */
	public void onUpdate_sequence(String id, String name, String tel, String collection) {
		SQLiteDatabase SQLdb = onOpenWrite();
		// Delete then insert, rather than update, so the row gets a new id and onQuery's
		// id-descending order lists it first.
		SQLdb.delete(TABLE_CONTACTS, CONTACTS_ID + "=?", new String[] { id });
		SQLdb.insert(TABLE_CONTACTS, CONTACTS_ID, values(name, tel, collection));
		SQLdb.close();
	}

	/** 删除表某一行 */
	public void onDelete(String rowId) {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete(TABLE_CONTACTS, CONTACTS_ID + "=?", new String[] { rowId });
		SQLdb.close();
	}

	/** 删除表 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete(TABLE_CONTACTS, null, null);
		SQLdb.close();
	}

	/** 删除某类联系人 */
	public void onDeleteType(String collection) {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete(TABLE_CONTACTS, CONTACTS_COLLECTION + "=?", new String[] { collection });
		SQLdb.close();
	}

	public void onColse() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
