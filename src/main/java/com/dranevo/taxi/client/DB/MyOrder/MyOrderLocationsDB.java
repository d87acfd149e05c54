/*
 * Stores and reads the pickup and drop-off records of orders in table_myorder_locations, through a
 * helper obtained in the constructor with the application's uid. Each write method opens the
 * writable database, does one insert, update or delete, and closes the database before returning.
 * onQuery instead returns its Cursor still open, so the caller must close it. Inserts turn double
 * coordinates into text, while updates take them already as strings and also set the two SMS flags
 * that inserts leave out.
 */
package com.dranevo.taxi.client.DB.MyOrder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

public class MyOrderLocationsDB implements DBcolumns{
	/**
	 * Set once in the constructor and used by every method to open the database.
	 */
	private DBHelper helper;

	public MyOrderLocationsDB(Context context) {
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

	// 查询方法
	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb = onOpenRead();
		// Returns all columns of the rows whose myorder_locations_order_id equals order_id, sorted
		// by ascending _id; the database is not closed here because the Cursor still reads from
		// it.
		Cursor cursor = SQLdb.query("table_myorder_locations", null,
				// 查询条件
				"myorder_locations_order_id=?", new String[] { String.valueOf(order_id) }, null,
				null,
				// 排序
				"_id ");
		return cursor;
	}
	
	
	//删除方法
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		// A null where clause removes every row of the table, for all orders at once.
		SQLdb.delete("table_myorder_locations", null, null);
		SQLdb.close();
	}
	
	//删除某个订单
	public void onDelete(String order_id) {
		SQLiteDatabase SQLdb = onOpenWrite();
		// Removes every location row of this order; if no row matches, delete just reports 0 rows
		// and nothing fails.
		SQLdb.delete("table_myorder_locations","myorder_locations_order_id=?", new String[] { String.valueOf(order_id) });
		SQLdb.close();
	}

	// 更新方法
	public void onUpdate(String  _id ,String order_id,String start_address,String start_lng,String start_lat,String start_name,String start_phone,
			String end_address ,String end_lng,String end_lat,String end_name,String end_phone
			,int volume,double weight,int count,int mutiple_oncar,int start_need_sms,int end_need_sms) {
		// The row is picked by its _id, so order_id here is a new value to store, not the key;
		// every listed column is overwritten, and an _id with no row changes nothing.
		SQLiteDatabase SQLdb = onOpenWrite();
		// 获取一个新的map封装数据（key,value的形式）
		ContentValues cv = new ContentValues();
		// 获取要更新的条目，即 将要更新的内容结果封装成map
		// map的key值实际上是表中的列名。
		cv.put("myorder_locations_order_id", order_id);
		cv.put("myorder_locations_start_address", start_address);
		cv.put("myorder_locations_start_lng", start_lng);
		cv.put("myorder_locations_start_lat", start_lat);
		cv.put("myorder_locations_start_name", start_name);
		cv.put("myorder_locations_start_phone", start_phone);
		cv.put("myorder_locations_end_address", end_address);
		cv.put("myorder_locations_end_lng", end_lng);
		cv.put("myorder_locations_end_lat", end_lat);
		cv.put("myorder_locations_end_name", end_name);
		cv.put("myorder_locations_end_phone", end_phone);
		cv.put("myorder_locations_volume", volume);
		cv.put("myorder_locations_weight", weight);
		cv.put("myorder_locations_count", count);
		cv.put("mutiple_oncar", mutiple_oncar);
		cv.put("start_need_sms", start_need_sms);
		cv.put("end_need_sms", end_need_sms);
		
		// 执行更新操作
		SQLdb.update("table_myorder_locations", cv, "_id=?",
				new String[] { String.valueOf(_id) });
		SQLdb.close();
	}
	// 插入 方法
	public void onWrite(String order_id,String start_address,double start_lng,double start_lat,String start_name,String start_phone,
			String end_address ,double end_lng,double end_lat,String end_name,String end_phone
			,int volume,double weight,int count,int mutiple_oncar) {
		SQLiteDatabase SQLdb = onOpenWrite();
		// 获取一个新的map封装数据（key,value的形式）
		ContentValues values = new ContentValues();
		values.put("myorder_locations_order_id", order_id);
		values.put("myorder_locations_start_address", start_address);
		// Coordinates are stored as text, so a start_lng of 116.397 is written as "116.397", the
		// same string form that onUpdate receives.
		values.put("myorder_locations_start_lng", String.valueOf(start_lng));
		values.put("myorder_locations_start_lat", String.valueOf(start_lat));
		values.put("myorder_locations_start_name", start_name);
		values.put("myorder_locations_start_phone", start_phone);
		values.put("myorder_locations_end_address", end_address);
		values.put("myorder_locations_end_lng", String.valueOf(end_lng));
		values.put("myorder_locations_end_lat", String.valueOf(end_lat));
		values.put("myorder_locations_end_name", end_name);
		values.put("myorder_locations_end_phone", end_phone);
		values.put("myorder_locations_volume", volume);
		values.put("myorder_locations_weight", weight);
		values.put("myorder_locations_count", count);
		// start_need_sms and end_need_sms are not put here, so a new row keeps the table's
		// defaults for them until onUpdate sets them.
		values.put("mutiple_oncar", mutiple_oncar);
		// 调用方法，添加 键值对
		SQLdb.insert("table_myorder_locations", "_id", values);
		// The "_id" argument to insert only matters when values is empty, which the fifteen puts
		// above rule out.
		SQLdb.close();

	}
	
	// 关闭方法
	public void onColse() {
		// Gets the writable database only so that it can be closed.
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
}
