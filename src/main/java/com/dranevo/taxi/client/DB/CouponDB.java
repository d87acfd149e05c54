/*
 * Caches coupons in TABLE_COUPON of the per-user database. onWriteDB appends one row per Coupons
 * in list order, onReadDB reads pages back in COUPON_id order and rebuilds Coupons and Metadata,
 * and onDelete clears the table. Id and sum are stored as text and parsed back to int, and the
 * usable-line list is stored as JSON array text. onReadDB closes the database after reading, while
 * a direct onQuery call leaves its cursor to the caller.
 */
package com.dranevo.taxi.client.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Metadata;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券缓存：服务器的第一页优惠券。可用线路存为 JSON 数组文本。
 */
public class CouponDB implements DBcolumns {
	private DBHelper helper;

	public CouponDB(Context context) {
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

	/** id 为 -1 时从头读，否则读 _id 大于 id 的，最多 num 条，按写入顺序 */
	public Cursor onQuery(int id, int num) {
		SQLiteDatabase SQLdb = onOpenRead();
		// Returns rows with COUPON_id greater than id, ascending, at most num: onQuery(-1, 10)
		// gives the first ten, and passing the last row's COUPON_id gives the next ten.
		return SQLdb.query(TABLE_COUPON, null, COUPON_id + ">?", new String[] { String.valueOf(id) }, null,
				null, COUPON_id, String.valueOf(num));
	}

	/** 删除表 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.delete(TABLE_COUPON, null, null);
		SQLdb.close();
	}

	/** 写入表，列表顺序即 _id 顺序 */
	public void onWriteDB(List<Coupons> list) {
		SQLiteDatabase SQLdb = onOpenWrite();
		for (Coupons coupons : list) {
			ContentValues values = new ContentValues();
			values.put(COUPON_ID, String.valueOf(coupons.getId()));
			values.put(COUPON_SUM, String.valueOf(coupons.getSum()));
			values.put(COUPON_EXPIRE_TIME, coupons.getExpire_time());
			Metadata metadata = coupons.getMetadata();
			// Without metadata the usable columns stay unset, and onReadDB then builds a Metadata
			// whose fields are all null.
			if (metadata != null) {
				values.put(COUPON_USABLETIME, metadata.getUsabletime());
				values.put(COUPON_USABLETYPE, metadata.getUsabletype());
				values.put(COUPON_USABLEORDER, metadata.getUsableorder());
				if (metadata.getUsableline() != null) {
					// The JSONArray built from the list writes each entry as a JSON string
					// element.
					values.put(COUPON_USABLELINE, new JSONArray(metadata.getUsableline()).toString());
				}
			}
			SQLdb.insert(TABLE_COUPON, COUPON_id, values);
		}
		SQLdb.close();
	}

	/** 读取表 */
	public List<Coupons> onReadDB(int id, int num) {
		List<Coupons> list = new ArrayList<Coupons>();
		Cursor c = onQuery(id, num);
		while (c.moveToNext()) {
			Coupons coupons = new Coupons();
			// parseInt expects the decimal text that onWriteDB stored from getId and getSum.
			coupons.setId(Integer.parseInt(c.getString(c.getColumnIndex(COUPON_ID))));
			coupons.setSum(Integer.parseInt(c.getString(c.getColumnIndex(COUPON_SUM))));
			coupons.setExpire_time(c.getString(c.getColumnIndex(COUPON_EXPIRE_TIME)));
			Metadata metadata = new Metadata();
			metadata.setUsabletime(c.getString(c.getColumnIndex(COUPON_USABLETIME)));
			metadata.setUsabletype(c.getString(c.getColumnIndex(COUPON_USABLETYPE)));
			metadata.setUsableorder(c.getString(c.getColumnIndex(COUPON_USABLEORDER)));
			String line = c.getString(c.getColumnIndex(COUPON_USABLELINE));
			// A null column leaves usableline unset; a malformed array keeps the entries parsed
			// before the error, since the exception is swallowed.
			if (line != null) {
				List<String> usableline = new ArrayList<String>();
				try {
					JSONArray array = new JSONArray(line);
					for (int i = 0; i < array.length(); i++) {
						usableline.add(array.getString(i));
					}
				} catch (JSONException e) {
				}
				metadata.setUsableline(usableline);
			}
			coupons.setMetadata(metadata);
			list.add(coupons);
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
