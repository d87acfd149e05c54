/*
 * Stores passenger orders awaiting processing in the SQLite table table_unprocessed_record and
 * converts them to and from UnprocessedList objects. Each order's start and end points are kept
 * separately through MyOrderLocationsDB under the same order_id. Writes go through onWrite, which
 * opens a writable database, inserts one row and closes it; the onWriteDB variants feed it from
 * API objects and then write the location row. Reads go through the onQuery overloads, which
 * return open cursors ordered by _id descending, and onReadDB turns those rows back into objects
 * before attaching location data looked up per order_id. All methods share one DBHelper chosen in
 * the constructor.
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

/**
 * 功  能  描  述  ：未处理订单
 */
public class UnprocessedRecordDB implements DBcolumns{
	
	
	/**
	 * Shared source of database handles for every method here, obtained once per instance, so all
	 * reads and writes use the helper for the uid seen at construction time.
	 */
	private DBHelper helper;
	
	public UnprocessedRecordDB(Context contexts)
	{
		MyApplication mApplication=MyApplication.getInstance();
		// DBHelper.getInstance is given the current user's uid from MyApplication, so creating
		// this object before a uid is set passes whatever getUid returns at that moment.
		helper = DBHelper.getInstance(contexts,mApplication.getUid());
	}
	
	public SQLiteDatabase onOpenRead(){
		SQLiteDatabase SQLdb = helper.getReadableDatabase();
		return SQLdb;
	}
	
	public SQLiteDatabase onOpenWrite(){
		SQLiteDatabase SQLdb = helper.getWritableDatabase();
		return SQLdb;
	}
	
	/**
	 * Returns every unprocessed row, newest _id first; the cursor stays open and the caller must
	 * close it.
	 */
	public Cursor onQuery()
	{
		SQLiteDatabase SQLdb=onOpenRead();
		Cursor cursor=SQLdb.query("table_unprocessed_record",null, null, null, null, null, "_id desc ");
		return cursor;
	}
	
	/**
	 * Rows for one order id, newest _id first; the id is passed as a bound argument rather than
	 * spliced into the SQL text. The caller closes the cursor.
	 */
	public Cursor onQuery(String order_id)
	{
		SQLiteDatabase SQLdb=onOpenRead();
		Cursor cursor=SQLdb.query("table_unprocessed_record",null,"order_id=?", new String[]{String.valueOf(order_id)}, null, null, "_id desc ");
		return cursor;
	}
	// -1 代表 最新
	public Cursor onQuery(int id,int count)
	{
		SQLiteDatabase SQLdb=onOpenRead();
		Cursor cursor;
		// Pages backward through the table by _id. With id -1 the newest count rows come back;
		// otherwise only rows whose _id is below id, so passing the smallest _id of the previous
		// page continues from there. Example: count 20 and id 120 return up to 20 rows from _id
		// 119 downward. count is placed directly in the LIMIT clause.
		if(id==-1){
			 cursor=SQLdb.query("table_unprocessed_record",null,null, null, null, null, "_id desc  LIMIT "+"0,"+count);
		}else{
			 cursor=SQLdb.query("table_unprocessed_record",null,"_id<"+id, null, null, null, "_id desc  LIMIT "+count);
		}
		return cursor;
	}
	
	/**
	 * Clears the whole table; location rows kept by MyOrderLocationsDB are not removed here.
	 */
	public  void onDelete()
	{
		SQLiteDatabase SQLdb=onOpenWrite();
		SQLdb.delete("table_unprocessed_record",null,null);
		SQLdb.close();
	}
	
	/**
	 * Removes every row with this order_id; the matching location rows are not touched here.
	 */
	public  void onDelete(Context context,String order_id)
	{
		SQLiteDatabase SQLdb=onOpenWrite();
		String []msgIds=new String[]{String.valueOf(order_id)};
		SQLdb.delete("table_unprocessed_record","order_id=?",msgIds);
		SQLdb.close();
	}
	
	/**
	 * Overwrites the order fields of every row with the same order_id from the object's OrderInfo;
	 * pass_status and valuate_status keep their stored values. getOrderInfo must return an object,
	 * or a NullPointerException is thrown before anything is written.
	 */
	public  void onUpdate(UnprocessedList mUnprocessedList)
	{
		SQLiteDatabase SQLdb=onOpenWrite();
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
		SQLdb.update("table_unprocessed_record", cv, "order_id=?", new String[]{String.valueOf(mUnprocessedList.getOrder_id())});
		SQLdb.close();
	}

	/**
	 * Writes the same columns as the object-based onUpdate but matches the row by its _id instead
	 * of order_id, so it changes at most one row and can also rewrite that row's order_id.
	 */
	public  void onUpdate(String id,String order_id, String passenger_id,
			String purpose, int is_round, String vehicle_id, String driver_id, String driver_name,int price,String time)
	{
		SQLiteDatabase SQLdb=onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_id", order_id);
		cv.put("passenger_id", passenger_id);
		cv.put("purpose", purpose);
		cv.put("round_trip", is_round);
		cv.put("vehicle_type_id",vehicle_id);
		cv.put("driver_id", driver_id);
		cv.put("driver_name", driver_name);
		cv.put("estimate_cost", price);
		cv.put("appoint_time", time);
		SQLdb.update("table_unprocessed_record", cv, "_id=?", new String[]{String.valueOf(id)});
		SQLdb.close();
	}
	
	/**
	 * Sets only valuate_status, on all rows carrying this order_id; an order id with no rows
	 * updates nothing and raises no error.
	 */
	public  void onUpdateValuate(String myorder_id,int valuate_status)
	{
		SQLiteDatabase SQLdb=onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("valuate_status", valuate_status);
		SQLdb.update("table_unprocessed_record", cv, "order_id=?", new String[]{String.valueOf(myorder_id)});
		SQLdb.close();
	}
	
	/**
	 * Inserts one row with no duplicate check, so writing the same order twice leaves two rows
	 * that onQuery(order_id) will both return. The database is closed right after the insert.
	 */
	public void onWrite(String order_id, String passenger_id,
			String purpose, String is_round, String vehicle_id, String driver_id, String driver_name,int price,String time,String ispass)
	{
		SQLiteDatabase SQLdb=onOpenWrite();
		ContentValues values=new ContentValues();
		values.put("order_id", order_id);
		values.put("passenger_id", passenger_id);
		values.put("purpose", purpose);
		values.put("round_trip", is_round);
		values.put("vehicle_type_id",vehicle_id);
		values.put("driver_id", driver_id);
		values.put("driver_name", driver_name);
		values.put("estimate_cost", price);
		values.put("appoint_time", time);
		values.put("pass_status",ispass);
		SQLdb.insert("table_unprocessed_record", "_id", values);
		SQLdb.close();
	}
	
	/**
	 * Opens the writable handle only to close it; the read methods call this after closing their
	 * cursor to release the connection.
	 */
	public void onColse(){
		SQLiteDatabase SQLdb=onOpenWrite();
		SQLdb.close();
	}
	
	/**
	 * Synchronous single-order write: the order row goes in first, then one location row under the
	 * same order_id. Order detail, start, end and both Location objects must all be present, since
	 * each is dereferenced directly.
	 */
	public void onWriteDB(Context context,UnprocessedList mUnprocessedList)
	{
		MyOrderLocationsDB db_locations=new MyOrderLocationsDB(context);
		String order_id=mUnprocessedList.getOrder_id();
		String passenger_id=mUnprocessedList.getPassenger_id();
		String purpose=mUnprocessedList.getPurpose();
		String is_round=mUnprocessedList.getOrderInfo().getRound_trip();
		String vehicle_id=mUnprocessedList.getOrderInfo().getVehicle_type_id();
		String driver_id=mUnprocessedList.getOrderInfo().getDriver_id();
		String driver_name=mUnprocessedList.getOrderInfo().getDriver_name();
		int price=mUnprocessedList.getOrderInfo().getPrice();
		String time=mUnprocessedList.getOrderInfo().getAppoint_time();
		String ispass=mUnprocessedList.getProcessResult();
		onWrite(order_id, passenger_id, purpose, is_round, vehicle_id, driver_id, driver_name, price, time, ispass);
		
		String start_address=mUnprocessedList.getOrderDetail().getStart().getAddress();
		double start_lng=mUnprocessedList.getOrderDetail().getStart().getLocation().getLng();
		double start_lat=mUnprocessedList.getOrderDetail().getStart().getLocation().getLat();
		String start_name=mUnprocessedList.getOrderDetail().getStart().getName();
		String start_phone=mUnprocessedList.getOrderDetail().getStart().getPhone();
		
		String end_address=mUnprocessedList.getOrderDetail().getEnd().getAddress();
		double end_lng=mUnprocessedList.getOrderDetail().getEnd().getLocation().getLng();
		double end_lat=mUnprocessedList.getOrderDetail().getEnd().getLocation().getLat();
		String end_name=mUnprocessedList.getOrderDetail().getEnd().getName();
		String end_phone=mUnprocessedList.getOrderDetail().getEnd().getPhone();
		
		// The location table also takes volume, weight, count and a multiple-on-car value;
		// unprocessed orders store zero for all four.
		int volume=0;
		int weight=0;
		int count=0;
		int mutiple_oncar=0;
		
		db_locations.onWrite(order_id, start_address, start_lng, start_lat, start_name, start_phone, end_address, end_lng, end_lat, end_name, end_phone, volume, weight, count, mutiple_oncar);
	}
	
	/**
	 * Bulk write on an AsyncTask thread, so it returns before any row is stored, and list should
	 * not change while the task runs. When isDelete is true the table is emptied first, so the
	 * list replaces the stored set. mHandler, if given, receives what 1000 once all rows are
	 * written.
	 */
	public void onWriteDB(final Context context,final ArrayList<UnprocessedList> list,final boolean isDelete,final Handler mHandler)
	{
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				MyOrderLocationsDB db_locations=new MyOrderLocationsDB(context);
				// Deleting before the loop matters: deleting after it would wipe the rows just
				// inserted.
				if(isDelete){
					onDelete();
				}
				// Walks the list from its last element to its first. If _id grows with each
				// insert, the first element ends up with the highest _id, and since every query
				// sorts by _id descending, reading back yields the list's original order. Example:
				// [A, B, C] inserts C, B, A, so a later onQuery returns A, B, C.
				for (int i =list.size()-1 ; i >= 0; i--) {
					String order_id=list.get(i).getOrder_id();
					String passenger_id=list.get(i).getPassenger_id();
					String purpose=list.get(i).getPurpose();
					String is_round=list.get(i).getOrderInfo().getRound_trip();
					String vehicle_id=list.get(i).getOrderInfo().getVehicle_type_id();
					String driver_id=list.get(i).getOrderInfo().getDriver_id();
					String driver_name=list.get(i).getOrderInfo().getDriver_name();
					int price=list.get(i).getOrderInfo().getPrice();
					String time=list.get(i).getOrderInfo().getAppoint_time();
					String ispass=list.get(i).getProcessResult();
					
					
					
					onWrite(order_id, passenger_id, purpose, is_round, vehicle_id, driver_id, driver_name, price, time, ispass);
					String start_address=list.get(i).getOrderDetail().getStart().getAddress();
					double start_lng=list.get(i).getOrderDetail().getStart().getLocation().getLng();
					double start_lat=list.get(i).getOrderDetail().getStart().getLocation().getLat();
					String start_name=list.get(i).getOrderDetail().getStart().getName();
					String start_phone=list.get(i).getOrderDetail().getStart().getPhone();
					
					String end_address=list.get(i).getOrderDetail().getEnd().getAddress();
					double end_lng=list.get(i).getOrderDetail().getEnd().getLocation().getLng();
					double end_lat=list.get(i).getOrderDetail().getEnd().getLocation().getLat();
					String end_name=list.get(i).getOrderDetail().getEnd().getName();
					String end_phone=list.get(i).getOrderDetail().getEnd().getPhone();
					
					int volume=0;
					int weight=0;
					int count=0;
					int mutiple_oncar=0;
					
					db_locations.onWrite(order_id, start_address, start_lng, start_lat, start_name, start_phone, end_address, end_lng, end_lat, end_name, end_phone, volume, weight, count, mutiple_oncar);
				}
				
				// The message is sent from the background thread; the Handler delivers it on its
				// Looper's thread, where the receiver can reload from the table.
				if(mHandler!=null){
					mHandler.sendEmptyMessage(1000);
				}
				return null;
			}
		}.execute();
	}
	
	public UnprocessedList onReadDB(Context context,String order_id)
	{
		// A null id returns null, but an id with no stored row returns an empty UnprocessedList
		// with no fields set, so callers must handle both outcomes.
		if(order_id==null){
			return null;
		}
		MyOrderLocationsDB db_locations=new MyOrderLocationsDB(context);
		UnprocessedList mUnprocessedList=new UnprocessedList();
		Cursor c=onQuery(order_id);
		c.moveToFirst();
		// Fields are overwritten on each row, so with duplicates for this order the last row the
		// cursor gives wins; under _id descending that is the oldest row. Example: rows _id 7 and
		// 4 share the order_id, and the values from _id 4 are returned.
		if(c.getCount()>0){
			do{
				Map<String, String>map=new HashMap<String, String>();
				for (int i = 0; i <c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				mUnprocessedList.setOrder_id(map.get("order_id"));
				mUnprocessedList.setPassenger_id(map.get("passenger_id"));
				mUnprocessedList.setPurpose(map.get("purpose"));
				
				OrderInfo mOrderInfo=new OrderInfo();
				mOrderInfo.setRound_trip(map.get("round_trip"));
				mOrderInfo.setVehicle_type_id(map.get("vehicle_type_id"));
				mOrderInfo.setDriver_id(map.get("driver_id"));
				mOrderInfo.setDriver_name(map.get("driver_name"));
				// estimate_cost comes back as text and is parsed; a null or non-numeric value
				// makes parseInt throw NumberFormatException.
				mOrderInfo.setPrice(Integer.parseInt(map.get("estimate_cost")));
				mOrderInfo.setAppoint_time(map.get("appoint_time"));
				mUnprocessedList.setOrderInfo(mOrderInfo);
				mUnprocessedList.setProcessResult(map.get("pass_status"));
				
			}while(c.moveToNext());
		}
		c.close();
		onColse();
		
		OfficialOrderDetail mOfficialOrderDetail=new OfficialOrderDetail();
		Cursor c2=db_locations.onQuery(order_id);
		c2.moveToFirst();
		// Order detail is attached only when a location row exists; otherwise the returned object
		// keeps whatever order detail a fresh UnprocessedList starts with.
		if(c2.getCount()>0){
			do{
				Map<String, String>map=new HashMap<String, String>();
				for (int i = 0; i <c2.getColumnCount(); i++) {
					map.put(c2.getColumnName(i), c2.getString(i));
				}
				Start start=new Start();
				start.setAddress(map.get("myorder_locations_start_address"));
				start.setName(map.get("myorder_locations_start_name"));
				start.setPhone(map.get("myorder_locations_start_phone"));
				
				Location mLocation_start=new Location();
				// Coordinates come back as text and are parsed; a missing value makes parseDouble
				// throw.
				mLocation_start.setLat(Double.parseDouble(map.get("myorder_locations_start_lat")));
				mLocation_start.setLng(Double.parseDouble(map.get("myorder_locations_start_lng")));
				start.setLocation(mLocation_start);
				
				End end=new End();
				end.setAddress(map.get("myorder_locations_end_address"));
				end.setName(map.get("myorder_locations_end_name"));
				end.setPhone(map.get("myorder_locations_end_phone"));
				
				Location mLocation_end=new Location();
				mLocation_end.setLat(Double.parseDouble(map.get("myorder_locations_end_lat")));
				mLocation_end.setLng(Double.parseDouble(map.get("myorder_locations_end_lng")));
				end.setLocation(mLocation_end);
				
				mOfficialOrderDetail.setStart(start);
				mOfficialOrderDetail.setEnd(end);
				
			}while(c2.moveToNext());
			c2.close();
			db_locations.onColse();
			mUnprocessedList.setOrderDetail(mOfficialOrderDetail);
		}
		return mUnprocessedList;
	}
	
	/**
	 * Loads the newest num orders through onQuery with -1, then runs one location query per order,
	 * so it costs num plus one queries. Every returned object gets an OfficialOrderDetail, which
	 * has no start or end when no location row exists for that order.
	 */
	public ArrayList<UnprocessedList> onReadDB(Context context,int num)
	{
		MyOrderLocationsDB db_locations=new MyOrderLocationsDB(context);
		ArrayList<UnprocessedList> list_all=new ArrayList<UnprocessedList>();
		Cursor c=onQuery(-1,num);
		c.moveToFirst();
		if(c.getCount()>0){
			do{
				Map<String, String>map=new HashMap<String, String>();
				for (int i = 0; i <c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				
				UnprocessedList mUnprocessedList=new UnprocessedList();
				mUnprocessedList.setOrder_id(map.get("order_id"));
				mUnprocessedList.setPassenger_id(map.get("passenger_id"));
				mUnprocessedList.setPurpose(map.get("purpose"));
				
				OrderInfo mOrderInfo=new OrderInfo();
				mOrderInfo.setRound_trip(map.get("round_trip"));
				mOrderInfo.setVehicle_type_id(map.get("vehicle_type_id"));
				mOrderInfo.setDriver_id(map.get("driver_id"));
				mOrderInfo.setDriver_name(map.get("driver_name"));
				mOrderInfo.setPrice(Integer.parseInt(map.get("estimate_cost")));
				mOrderInfo.setAppoint_time(map.get("appoint_time"));
				mUnprocessedList.setOrderInfo(mOrderInfo);
				mUnprocessedList.setProcessResult(map.get("pass_status"));
				list_all.add(mUnprocessedList);
			}while(c.moveToNext());
		}
		c.close();
		// The order cursor is closed and the connection released before the per-order location
		// queries begin.
		onColse();
		
		for (int j = 0; j < list_all.size(); j++) {
			OfficialOrderDetail mOfficialOrderDetail=new OfficialOrderDetail();
			Cursor c2=db_locations.onQuery(list_all.get(j).getOrder_id());
			c2.moveToFirst();
			if(c2.getCount()>0){
				do{
					Map<String, String>map=new HashMap<String, String>();
					for (int i = 0; i <c2.getColumnCount(); i++) {
						map.put(c2.getColumnName(i), c2.getString(i));
					}
					Start start=new Start();
					start.setAddress(map.get("myorder_locations_start_address"));
					start.setName(map.get("myorder_locations_start_name"));
					start.setPhone(map.get("myorder_locations_start_phone"));
					
					Location mLocation_start=new Location();
					mLocation_start.setLat(Double.parseDouble(map.get("myorder_locations_start_lat")));
					mLocation_start.setLng(Double.parseDouble(map.get("myorder_locations_start_lng")));
					start.setLocation(mLocation_start);
					
					End end=new End();
					end.setAddress(map.get("myorder_locations_end_address"));
					end.setName(map.get("myorder_locations_end_name"));
					end.setPhone(map.get("myorder_locations_end_phone"));
					
					Location mLocation_end=new Location();
					mLocation_end.setLat(Double.parseDouble(map.get("myorder_locations_end_lat")));
					mLocation_end.setLng(Double.parseDouble(map.get("myorder_locations_end_lng")));
					end.setLocation(mLocation_end);
					
					mOfficialOrderDetail.setStart(start);
					mOfficialOrderDetail.setEnd(end);
					
				}while(c2.moveToNext());
			}
			list_all.get(j).setOrderDetail(mOfficialOrderDetail);
			c2.close();
			db_locations.onColse();
		}
		
		return list_all;
	}
	
}
