/*
 * Caches passenger orders in the SQLite table table_unprocessed of a per-user database, and keeps
 * each order's start and end points through MyOrderLocationsDB, keyed by order_id. A write stores
 * one order row here and one location row there. A read rebuilds UnprocessedList objects from the
 * order rows and then looks up and attaches the location row for each order. The query methods
 * return open cursors that the caller must close, and the read paths call onColse afterwards. The
 * list write runs on an AsyncTask and posts message 1000 to an optional Handler when it finishes.
 */
package com.dranevo.taxi.client.DB.UnprocessedList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderLocationsDB;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnprocessedListDB implements DBcolumns {
	
	/**
	 * Every open in this class goes through this helper, so all queries and writes share its
	 * database.
	 */
	private DBHelper helper;

	/**
	 * @param context 上下文
	 */
	public UnprocessedListDB(Context context) {
		MyApplication myApplication = MyApplication.getInstance();
		// The helper is fetched with the current application uid, so each user reads and writes
		// the database tied to that uid.
		helper = DBHelper.getInstance(context, myApplication.getUid());
	}

	/**
	 * 载入默认数据库
	 * 
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase onOpenRead() {
		// Callers own the returned database; the write methods close it themselves, and the read
		// paths close it through onColse.
		SQLiteDatabase SQLdb = helper.getReadableDatabase();
		return SQLdb;
	}

	public SQLiteDatabase onOpenWrite() {
		SQLiteDatabase SQLdb = helper.getWritableDatabase();
		return SQLdb;
	}

	/**
	 * Query table
	 * 
	 * @return Cursor
	 */
	public Cursor onQuery() {
		SQLiteDatabase SQLdb = onOpenRead();
		// Returns every row, newest _id first; the cursor stays open until the caller closes it.
		Cursor cursor = SQLdb.query("table_unprocessed", null, null, null,
				null, null, "_id desc ");// 按ID降序排列
		return cursor;
	}

	/**
	 * Query table
	 * 
	 * @return Cursor
	 */
	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb = onOpenRead();
		// All rows with this order_id are returned, highest _id first; a null order_id becomes the
		// text "null" through String.valueOf and matches only that literal.
		Cursor cursor = SQLdb.query("table_unprocessed", null, "order_id=?", new String[] { String.valueOf(order_id) },
				null, null, "_id desc ");// 按ID降序排列
		return cursor;
	}

	/**
	 * Query table
	 * 
	 * @param id 条件ID，-1 表示从头开始
	 * @param count 条数
	 * @return Cursor
	 */
	public Cursor onQuery(int id, int count) {
		SQLiteDatabase SQLdb = onOpenRead();
		Cursor cursor = null;
		// Keyset paging: -1 starts from the top, any other id continues below it. For example,
		// id=50 and count=10 returns up to ten rows with _id 49 downward. LIMIT is appended to the
		// orderBy string because query has no separate limit argument here.
		if (id == -1)
			cursor = SQLdb.query("table_unprocessed", null, null, null,
					null, null, "_id desc " + " LIMIT 0," + count);// 按ID降序排列，取前N条
		else
			cursor = SQLdb.query("table_unprocessed", null, "_id<" + id,
					null, null, null, "_id desc " + " LIMIT " + count);// 按ID降序排列，取前N条
		return cursor;
	}

	/**
	 * DeleteAll
	 */
	public void onDelete() {
		SQLiteDatabase SQLdb = onOpenWrite();
		// Clears every order row; the location rows kept by MyOrderLocationsDB are not touched.
		SQLdb.delete("table_unprocessed", null, null);
		SQLdb.close();
	}

	/**
	 * Delete
	 */
	public void onDelete(Context context, String order_id) {
		SQLiteDatabase SQLdb = onOpenWrite();
		String[] whereargs = { String.valueOf(order_id) };
		// Removes every row carrying this order_id, so duplicates go together.
		SQLdb.delete("table_unprocessed", "order_id=?", whereargs);
		SQLdb.close();
	}

	/**
	 * @param mUnprocessedList
	 */
	public void onUpdate(UnprocessedList mUnprocessedList) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_id", mUnprocessedList.getOrder_id());
		cv.put("passenger_id", mUnprocessedList.getPassenger_id());
		cv.put("purpose", mUnprocessedList.getPurpose());
		cv.put("round_trip", mUnprocessedList.getOrderInfo().getRound_trip());
		cv.put("vehicle_type_id", mUnprocessedList.getOrderInfo().getVehicle_type_id());
		cv.put("driver_id", mUnprocessedList.getOrderInfo().getDriver_id());
		cv.put("driver_name", mUnprocessedList.getOrderInfo().getDriver_name());
		cv.put("estimate_cost", mUnprocessedList.getOrderInfo().getPrice());
		cv.put("appoint_time", mUnprocessedList.getOrderInfo().getAppoint_time());
		// Matches on order_id, so every duplicate row for the order gets the same values;
		// valuate_status is left as it was.
		SQLdb.update("table_unprocessed", cv, "order_id=?", new String[] { String.valueOf(mUnprocessedList.getOrder_id()) });
		SQLdb.close();
	}
	
	/**
	 * onUpdate
	 * @param id
	 * @param order_id
	 * @param passenger_id
	 * @param purpose
	 * @param round_trip
	 * @param vehicle_type_id
	 * @param driver_id
	 * @param driver_name
	 * @param estimate_cost
	 * @param appoint_time
	 */
	public void onUpdate(String id, String order_id,String passenger_id, String purpose,
			int round_trip, String vehicle_type_id, String driver_id,String driver_name, 
			int estimate_cost, String appoint_time) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_id", order_id);
		cv.put("passenger_id", passenger_id);
		cv.put("purpose", purpose);
		cv.put("round_trip", round_trip);
		cv.put("vehicle_type_id", vehicle_type_id);
		cv.put("driver_id", driver_id);
		cv.put("driver_name", driver_name);
		cv.put("estimate_cost", estimate_cost);
		cv.put("appoint_time", appoint_time);
		// Unlike the other overload, this one targets a single row by its _id; order_id itself can
		// be rewritten here.
		SQLdb.update("table_unprocessed", cv, "_id=?", new String[] { String.valueOf(id) });
		SQLdb.close();
	}
	
	/**
	 * onUpdateValuate
	 * @param myorder_id
	 * @param valuate_status
	 */
	public void onUpdateValuate(String myorder_id, int valuate_status){
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("valuate_status", valuate_status);
		// Only valuate_status changes, and it changes on all rows with this order_id.
		SQLdb.update("table_unprocessed", cv, "order_id=?", new String[] { String.valueOf(myorder_id) });
		SQLdb.close();
	}
	
	/**
	 * Insert table.
	 * 
	 * @param order_id
	 * @param passenger_id
	 * @param purpose
	 * @param round_trip
	 * @param vehicle_type_id
	 * @param driver_id
	 * @param driver_name
	 * @param estimate_cost
	 * @param appoint_time
	 */
	public void onWrite(String order_id,String passenger_id, String purpose,
			String round_trip, String vehicle_type_id, String driver_id,String driver_name, int estimate_cost,
			String appoint_time) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("order_id", order_id);
		values.put("passenger_id", passenger_id);
		values.put("purpose", purpose);
		values.put("round_trip", round_trip);
		values.put("vehicle_type_id", vehicle_type_id);
		values.put("driver_id", driver_id);
		values.put("driver_name", driver_name);
		values.put("estimate_cost", estimate_cost);
		values.put("appoint_time", appoint_time);
		// Passing _id as the nullColumnHack lets SQLite insert a row even when values is empty.
		SQLdb.insert("table_unprocessed", "_id", values);
		SQLdb.close();
	}

	/**
	 * 关闭SQL.
	 */
	public void onColse() {
		// Opens the writable handle only to close it; the read paths call this after their cursors
		// are closed.
		SQLiteDatabase SQLdb = onOpenWrite();
		SQLdb.close();
	}
	
	/**
	 * 单条存储
	 * @param context
	 * @param mUnprocessedList
	 */
	public void onWriteDB(final Context context, UnprocessedList mUnprocessedList){
		// Runs on the calling thread, unlike the list overload, so a caller on the UI thread does
		// the disk work there.
		MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
		String order_id = mUnprocessedList.getOrder_id();
		String passenger_id = mUnprocessedList.getPassenger_id();
		String purpose = mUnprocessedList.getPurpose();
		String round_trip = mUnprocessedList.getOrderInfo().getRound_trip();
		String vehicle_type_id = mUnprocessedList.getOrderInfo().getVehicle_type_id();
		String driver_id = mUnprocessedList.getOrderInfo().getDriver_id();
		String driver_name = mUnprocessedList.getOrderInfo().getDriver_name();
		int estimate_cost = mUnprocessedList.getOrderInfo().getPrice();
		String appoint_time = mUnprocessedList.getOrderInfo().getAppoint_time();
		// The order row is inserted before the location row; each onWrite opens and closes the
		// database on its own.
		this.onWrite(order_id, passenger_id, purpose, round_trip, vehicle_type_id, driver_id, driver_name, estimate_cost, appoint_time);
		
		String start_address = mUnprocessedList.getOrderDetail().getStart().getAddress();
		double start_lng = mUnprocessedList.getOrderDetail().getStart().getLocation().getLng();
		double start_lat = mUnprocessedList.getOrderDetail().getStart().getLocation().getLat();
		String start_name = mUnprocessedList.getOrderDetail().getStart().getName();
		String start_phone = mUnprocessedList.getOrderDetail().getStart().getPhone();
		String end_address = mUnprocessedList.getOrderDetail().getEnd().getAddress();
		double end_lng = mUnprocessedList.getOrderDetail().getEnd().getLocation().getLng();
		double end_lat = mUnprocessedList.getOrderDetail().getEnd().getLocation().getLat();
		String end_name = mUnprocessedList.getOrderDetail().getEnd().getName();
		String end_phone = mUnprocessedList.getOrderDetail().getEnd().getPhone();
		// Load, weight, seat count and the shared-ride flag are always stored as 0 for these
		// orders.
		int load = 0;
		int loadw = 0;
		int seatsnum = 0;
		int mutiple_oncar = 0;
		db_locations.onWrite(order_id, start_address, start_lng, start_lat, start_name, start_phone, 
			end_address, end_lng, end_lat, end_name, end_phone, load, loadw,seatsnum,mutiple_oncar);
	}
								          
	/**
	 * 异步线程 多条存储
	 * @param context
	 * @param list of UnprocessedList
	 * @param isDelete
	 * @param mHandler
	 */
	public void onWriteDB(final Context context, final ArrayList<UnprocessedList> list, final boolean isDelete,final Handler mHandler) {
		// The work runs off the calling thread, so the method returns before any row is written;
		// completion is reported only through mHandler.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... Params) {
				MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
				// With isDelete set, the whole order table is emptied before the new rows go in,
				// which turns the call into a full replace of order rows.
				if (isDelete) {
					onDelete();
				}
				// Walks from last to first, so index 0 is inserted last. If _id grows with each
				// insert, index 0 gets the highest _id and comes first in the _id desc queries,
				// which keeps the list's order on read-back.
				for (int i = list.size() - 1; i >= 0; i--) {
					String order_id = list.get(i).getOrder_id();
					String passenger_id = list.get(i).getPassenger_id();
					String purpose = list.get(i).getPurpose();
					String round_trip = list.get(i).getOrderInfo().getRound_trip();
					String vehicle_type_id = list.get(i).getOrderInfo().getVehicle_type_id();
					String driver_id = list.get(i).getOrderInfo().getDriver_id();
					String driver_name = list.get(i).getOrderInfo().getDriver_name();
					int estimate_cost = list.get(i).getOrderInfo().getPrice();
					String appoint_time = list.get(i).getOrderInfo().getAppoint_time();
					onWrite(order_id,passenger_id,purpose,round_trip,vehicle_type_id,
						driver_id,driver_name,estimate_cost,appoint_time);
					
					String start_address = list.get(i).getOrderDetail().getStart().getAddress();
					double start_lng = list.get(i).getOrderDetail().getStart().getLocation().getLng();
					double start_lat = list.get(i).getOrderDetail().getStart().getLocation().getLat();
					String start_name = list.get(i).getOrderDetail().getStart().getName();
					String start_phone = list.get(i).getOrderDetail().getStart().getPhone();
					String end_address = list.get(i).getOrderDetail().getEnd().getAddress();
					double end_lng = list.get(i).getOrderDetail().getEnd().getLocation().getLng();
					double end_lat = list.get(i).getOrderDetail().getEnd().getLocation().getLat();
					String end_name = list.get(i).getOrderDetail().getEnd().getName();
					String end_phone = list.get(i).getOrderDetail().getEnd().getPhone();
					int load = 0;
					int loadw = 0;
					int seatsnum = 0;
					int mutiple_oncar = 0;
					db_locations.onWrite(order_id, start_address, start_lng, start_lat, start_name, start_phone, 
						end_address, end_lng, end_lat, end_name, end_phone, load, loadw,seatsnum,mutiple_oncar);
				}
				
				// Message 1000 is sent even when the list was empty; without a Handler the caller
				// gets no signal at all.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1000);
				}
				return null;
			}
		}.execute();
	}
	
	
	/**
	 * 读取 单条表数据
	 * @param context
	 * @param order_id
	 * @return UnprocessedList
	 */
	public UnprocessedList onReadDB(Context context, String order_id){
		// Only a null id returns null; an id with no rows returns an empty UnprocessedList that
		// has no OrderInfo or detail.
		if (order_id == null) {
			return null;
		}
		MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
		UnprocessedList mUnprocessedList = new UnprocessedList();
		Cursor c = this.onQuery(order_id);
    	c.moveToFirst();
    	OrderInfo mInfo = null;
    	// Copies each column into a name-to-text map, so numeric columns come back as their string
    	// form before parsing.
    	if (c.getCount() > 0) {
    		do {
    			Map<String, String> map = new HashMap<String, String>();
    			for (int i = 0; i < c.getColumnCount(); i++) {
    				map.put(c.getColumnName(i), c.getString(i));
    			}
    			// If several rows share the order_id, each pass overwrites the fields. Rows arrive
    			// by _id descending, so the row with the lowest _id wins.
    			mUnprocessedList.setOrder_id(map.get("order_id"));
    			mUnprocessedList.setPassenger_id(map.get("passenger_id"));
    			mUnprocessedList.setPurpose(map.get("purpose"));
    			mInfo = new OrderInfo();
    			mInfo.setRound_trip(map.get("round_trip"));
    			mInfo.setVehicle_type_id(map.get("vehicle_type_id"));
    			mInfo.setDriver_id(map.get("driver_id"));
    			mInfo.setDriver_name(map.get("driver_name"));
    			// A null or non-numeric estimate_cost makes parseInt throw NumberFormatException,
    			// and the read fails.
    			mInfo.setPrice(Integer.parseInt(map.get("estimate_cost")));
    			mInfo.setAppoint_time(map.get("appoint_time"));
    			mUnprocessedList.setOrderInfo(mInfo);
    		} while (c.moveToNext());
    	}
    	c.close();
    	// The order cursor is closed first and then the database, before the location table is
    	// queried.
    	this.onColse();
    	
    	//_start/_end
    	OfficialOrderDetail mOfficialOrderDetail = new OfficialOrderDetail();
    	// Location rows are read by the same order_id; with several rows, the last one read sets
    	// start and end.
    	Cursor c2 = db_locations.onQuery(order_id);
    	c2.moveToFirst();
    	if (c2.getCount() > 0) {
    		do {
    			Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c2.getColumnCount(); i++) {
					map.put(c2.getColumnName(i), c2.getString(i));
				}
				// Start---------------------------------
				Start start = new Start();
				start.setAddress(map.get("myorder_locations_start_address"));
				start.setName(map.get("myorder_locations_start_name"));
				start.setPhone(map.get("myorder_locations_start_phone"));
				// Location  --------------------------
				Location mLocation_start = new Location();
				// Coordinates are stored as text-readable columns and parsed back to double; a
				// null value makes parseDouble throw.
				mLocation_start.setLat(Double.parseDouble(map.get("myorder_locations_start_lat")));
				mLocation_start.setLng(Double.parseDouble(map.get("myorder_locations_start_lng")));
				start.setLocation(mLocation_start);
				
				// End---------------------------------
				End end = new End();
				end.setAddress(map.get("myorder_locations_end_address"));
				end.setName(map.get("myorder_locations_end_name"));
				end.setPhone(map.get("myorder_locations_end_phone"));
				
				Location mLocation_end = new Location();
				mLocation_end.setLat(Double.parseDouble(map.get("myorder_locations_end_lat")));
				mLocation_end.setLng(Double.parseDouble(map.get("myorder_locations_end_lng")));
				end.setLocation(mLocation_end);

				mOfficialOrderDetail.setStart(start);
				mOfficialOrderDetail.setEnd(end);
				
			} while (c2.moveToNext());
    		// 无位置记录时不设置详情
    		mUnprocessedList.setOrderDetail(mOfficialOrderDetail);
    	}
    	c2.close();
    	db_locations.onColse();
    	
		// The returned object carries order fields and, only when a location row exists, the start
		// and end detail.
		return mUnprocessedList;
	}
	
	/**
	 * 读取 多条表数据
	 * @param context
	 * @param num
	 * @return list of UnprocessedList
	 */
    public ArrayList<UnprocessedList> onReadDB(Context context, int num) {
    	MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
    	ArrayList<UnprocessedList> list_all = new ArrayList<UnprocessedList>();
    	// Only the newest num orders are loaded, by _id descending; for example, num=20 gives at
    	// most 20 entries in that order.
    	Cursor c = this.onQuery(-1,num);
    	c.moveToFirst();
    	if (c.getCount() > 0) {
    		do {
    			Map<String, String> map = new HashMap<String, String>();
    			for (int i = 0; i < c.getColumnCount(); i++) {
    				map.put(c.getColumnName(i), c.getString(i));
    			}
    			UnprocessedList mUnprocessedList = new UnprocessedList();
    			mUnprocessedList.setOrder_id(map.get("order_id"));
    			mUnprocessedList.setPassenger_id(map.get("passenger_id"));
    			mUnprocessedList.setPurpose(map.get("purpose"));
    			OrderInfo mInfo = new OrderInfo();
    			mInfo.setRound_trip(map.get("round_trip"));
    			mInfo.setVehicle_type_id(map.get("vehicle_type_id"));
    			mInfo.setDriver_id(map.get("driver_id"));
    			mInfo.setDriver_name(map.get("driver_name"));
    			// As in the single read, a missing estimate_cost makes parseInt throw and aborts
    			// the whole list.
    			mInfo.setPrice(Integer.parseInt(map.get("estimate_cost")));
    			mInfo.setAppoint_time(map.get("appoint_time"));
    			mUnprocessedList.setOrderInfo(mInfo);
    			list_all.add(mUnprocessedList);
    		} while (c.moveToNext());
    	}
    	c.close();
    	// All order rows are collected and the cursor is closed before any location lookup starts,
    	// so only one cursor is open at a time.
    	this.onColse();
    	
    	//从Location表 中 读取位置信息
    	for (int j = 0; j < list_all.size(); j++) {
    		OfficialOrderDetail mOfficialOrderDetail = new OfficialOrderDetail();
    		// One location query is made per order, so the cost grows with the list size.
    		Cursor c2 = db_locations.onQuery(list_all.get(j).getOrder_id());
        	c2.moveToFirst();
        	if (c2.getCount() > 0) {
        		do {
        			Map<String, String> map = new HashMap<String, String>();
    				for (int i = 0; i < c2.getColumnCount(); i++) {
    					map.put(c2.getColumnName(i), c2.getString(i));
    				}
    				// Start-------------------------
    				Start start = new Start();
    				start.setAddress(map.get("myorder_locations_start_address"));
    				start.setName(map.get("myorder_locations_start_name"));
    				start.setPhone(map.get("myorder_locations_start_phone"));
    				// Location  ----------------
    				Location mLocation_start = new Location();
    				mLocation_start.setLat(Double.parseDouble(map.get("myorder_locations_start_lat")));
    				mLocation_start.setLng(Double.parseDouble(map.get("myorder_locations_start_lng")));
    				start.setLocation(mLocation_start);
    				
    				// End----------------------------
    				End end = new End();
    				end.setAddress(map.get("myorder_locations_end_address"));
    				end.setName(map.get("myorder_locations_end_name"));
    				end.setPhone(map.get("myorder_locations_end_phone"));
    				
    				Location mLocation_end = new Location();
    				mLocation_end.setLat(Double.parseDouble(map.get("myorder_locations_end_lat")));
    				mLocation_end.setLng(Double.parseDouble(map.get("myorder_locations_end_lng")));
    				end.setLocation(mLocation_end);

    				mOfficialOrderDetail.setStart(start);
    				mOfficialOrderDetail.setEnd(end);
    				
    			} while (c2.moveToNext());
        	}
        	// Every entry gets an OfficialOrderDetail, even one with no location row; unlike the
        	// single read, such an entry has a detail whose start and end are unset.
        	list_all.get(j).setOrderDetail(mOfficialOrderDetail);
        	c2.close();
        	// The location database is closed after each order's lookup and reopened by the next
        	// query.
        	db_locations.onColse();
    	}
    	return list_all;
    }
    
}
