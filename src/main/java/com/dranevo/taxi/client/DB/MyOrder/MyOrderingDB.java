/*
 * Keeps the passenger's ongoing official orders in the table_myordering SQLite table and rebuilds
 * them as OfficialOrderList objects, with each order's start and end points stored separately
 * through MyOrderLocationsDB under the same order id. The writers flatten an OfficialOrderList
 * into onWrite for the order row and then MyOrderLocationsDB.onWrite for the location row. The
 * readers run one of the onQuery overloads, copy every column into a name-to-string map, set the
 * object's fields from it and then attach the location read by order id. Each writing method opens
 * the writable database and closes it itself, so callers need no outer open or close. The list
 * writer runs on an AsyncTask, brackets its work with the shared static isRead flag and reports
 * completion through a Handler.
 */
package com.dranevo.taxi.client.DB.MyOrder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.VehicleDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.VehicleInfo;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.DB.Util.DBcolumns;
import com.dranevo.taxi.client.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOrderingDB implements DBcolumns{
	
	/**
	 * Source of both database handles; every method goes through onOpenRead or onOpenWrite instead
	 * of keeping a database open between calls.
	 */
	private DBHelper helper;
	
	public static boolean isRead=true;//false while the ongoing order list is being written, true otherwise
	
	/**
	 * The helper is looked up with the uid MyApplication holds at construction time and kept in
	 * the field, so this instance keeps using that helper for all later reads and writes.
	 */
	public MyOrderingDB(Context context) {
		MyApplication my=MyApplication.getInstance();
		helper=DBHelper.getInstance(context,my.getUid());
	}
	
	public SQLiteDatabase onOpenRead() {
		SQLiteDatabase SQLdb=helper.getReadableDatabase();
		return SQLdb;
	}
	/**
	 * Both openers just return the helper's database. The writers close it when done, while the
	 * query methods hand back a cursor and leave the database open for as long as the cursor is in
	 * use.
	 */
	public SQLiteDatabase onOpenWrite() {
		SQLiteDatabase SQLdb=helper.getWritableDatabase();
		return SQLdb;
	}
	
	/**
	 * Returns every row whose order_status is 24, 21 or any value up to 10, newest _id first. The
	 * caller owns the cursor and must close it.
	 */
	public Cursor onQuery() {
		Cursor c=null;
		SQLiteDatabase SQLdb=onOpenRead();
		c=SQLdb.query("table_myordering", null, "order_status"+"="+24
													+" or "+"order_status"+"="+21
													+" or "+"order_status"+"="+10
													+" or "+"order_status"+" <= "+10
													, null, null, null, "_id"+" desc");
		return c;
	}
	
	/**
	 * Matches by order id through a bound argument. String.valueOf turns a null order_id into the
	 * text "null", so such a call only finds an order whose id is literally that text.
	 */
	public Cursor onQuery(String order_id) {
		Cursor c=null;
		SQLiteDatabase SQLdb=onOpenRead();
		c=SQLdb.query("table_myordering", null, "order_id=?", new String[]{String.valueOf(order_id)}, null, null, "_id"+" desc ");
		return c;
	} 
	
	/**
	 * Pages through the same status set as onQuery(). An _id of -1 asks for the first page, for
	 * example num = 10 builds "LIMIT 0,10", which yields the ten rows with the highest _id.
	 */
	public Cursor onQuery(int _id,int num) {
		Cursor c;
		SQLiteDatabase SQLdb=onOpenRead();
		if (_id==-1) {
			c=SQLdb.query("table_myordering", null, "order_status"+"="+24
					+" or "+"order_status"+"="+21
					+" or "+"order_status"+"="+10
					+" or "+"order_status"+" <= "+10
					, null, null, null, "_id"+" desc  LIMIT 0,"+num);
		}else {
			// Later pages take only rows with an _id below the given one. Passing the smallest _id
			// of the previous page, together with _id desc, walks the table from newest to oldest
			// without an offset. The status filter here is 24, 21, 10 or anything up to 10.
			c=SQLdb.query("table_myordering", null, "_id"+"<"+_id
						+" and ("+"order_status"+"="+24
						+" or "+"order_status"+"="+21
						+" or "+"order_status"+"="+10
						+" or "+"order_status"+" <= "+10
						+" )"
						, null, null, null, "_id"+" desc  LIMIT "+num);
		}
		return c;
	}
	
	
	  /**
	 * 删除进行中订单表中所有数据
	 */
	public void onDelete() {
		// Empties the order table only; rows kept by MyOrderLocationsDB stay. The async list
		// writer calls this first when isDelete is set.
		SQLiteDatabase SQLdb=onOpenWrite();
		SQLdb.delete("table_myordering", null, null);
		SQLdb.close();
	}
	  /**
		 * 删除进行中订单表中指定订单的数据
		 */
	public void onDelete(Context context,String order_id) {
		// Removes every row with this order id, however many there are, and leaves that order's
		// location rows in place.
		SQLiteDatabase SQLdb=onOpenWrite();
		SQLdb.delete("table_myordering", "order_id=?", new String[]{String.valueOf(order_id)});
		SQLdb.close();
	}
		
		
		/**
		 * Unlike the other updates, this one picks a single row by its local _id, not by order id.
		 * Columns it does not list, such as audit_status, xiadan_time, round_trip, pay_status and
		 * the vehicle fields, keep their stored values.
		 */
		public void onUpdate(String _id,int myorder_id,String myorder_order_id
				,int myorder_order_type,String myorder_order_time
				,String myorder_line_id,int myorder_travel_type
				,String myorder_coupon_id,int myorder_order_status
				,String myorder_valuate_status
				,String driver_id,String driver_name
				,String car_No,String driver_phone
				,double driver_star,String order_message
				,int price,int totalprice,int actualprice) {
			
			SQLiteDatabase SQLdb=onOpenWrite();
			ContentValues cv=new ContentValues();
			cv.put("myorder_id", myorder_id);
			cv.put("order_id", myorder_order_id);
			cv.put("order_type", myorder_order_type);
			cv.put("order_time", myorder_order_time);
			cv.put("line_id", myorder_line_id);
			cv.put("travel_type", myorder_travel_type);
			cv.put("coupon_id", myorder_coupon_id);
			cv.put("order_status", myorder_order_status);
			cv.put("valuate_status", myorder_valuate_status);
			cv.put("driver_id", driver_id);
			cv.put("driver_name", driver_name);
			cv.put("car_No", car_No);
			cv.put("driver_phone", driver_phone);
			cv.put("driver_star", driver_star);
			cv.put("driver_message", order_message);
			cv.put("price", price);
			cv.put("myorder_total_price", totalprice);
			cv.put("actual_price", actualprice);
			SQLdb.update("table_myordering", cv, "_id=?", new String[]{String.valueOf(_id)});
			SQLdb.close();
		}
		/**
		 * 修改进行中订单的状态并保存
		 * @return void
		 */
		public void onUpdate(String myorder_id,int order_status) {
			
			SQLiteDatabase SQLdb=onOpenWrite();
			ContentValues cv=new ContentValues();
			cv.put("order_status", order_status);
			// Every row sharing this order id gets the new status; if no row matches, the table is
			// left as it was.
			SQLdb.update("table_myordering", cv, "order_id=?", new String[]{String.valueOf(myorder_id)});
			SQLdb.close();
		}
		/**
		 * 修改审核状态
		 * @param myorder_id
		 * @param audit_status
		 */
		public void onUpdate(String myorder_id,String audit_status) {
			
			SQLiteDatabase SQLdb=onOpenWrite();
			ContentValues cv=new ContentValues();
			cv.put("audit_status", audit_status);
			// The audit status is stored as text, as onWrite stores it.
			SQLdb.update("table_myordering", cv, "order_id=?", new String[]{String.valueOf(myorder_id)});
			SQLdb.close();
		}
		
		
		/**
		 * 修改订单是否为往返单
		 * @param myorder_id
		 * @param round_trip
		 */
		public void onUpdateRound_trip(String myorder_id,String round_trip) {
			
			SQLiteDatabase SQLdb=onOpenWrite();
			ContentValues cv=new ContentValues();
			cv.put("round_trip", round_trip);
			// Only round_trip changes; the rest of each matching row is kept.
			SQLdb.update("table_myordering", cv, "order_id=?", new String[]{String.valueOf(myorder_id)});
			SQLdb.close();
		}
		/**
		 * 修改当前状态、司机资料并保存
		 * @return void
		 */
		public void onUpdate(String myorder_id,int order_status
				,String driver_id,String driver_name,String car_NO
				,String driver_phone,double driver_star) {
			
			// The status and the five driver fields go into one UPDATE statement, so they change
			// together on all rows with this order id.
			SQLiteDatabase SQLdb=onOpenWrite();
			ContentValues cv=new ContentValues();
			cv.put("order_status", order_status);
			cv.put("driver_id", driver_id);
			cv.put("driver_name", driver_name);
			cv.put("car_No", car_NO);
			cv.put("driver_phone", driver_phone);
			cv.put("driver_star", driver_star);
			SQLdb.update("table_myordering", cv, "order_id=?", new String[]{String.valueOf(myorder_id)});
			SQLdb.close();
		}
		/**
		 * 修改派单的车型
		 * @return void
		 */
		public void onUpdateVtype(String myorder_id,String paidan_vtype){
			
			SQLiteDatabase SQLdb=onOpenWrite();
			ContentValues cv=new ContentValues();
			cv.put("paidan_vtype", paidan_vtype);
			// Only the dispatched vehicle type column changes, for every row with this order id.
			SQLdb.update("table_myordering", cv, "order_id=?", new String[]{String.valueOf(myorder_id)});
			SQLdb.close();
			
		}
		
	    /**
	     * Inserts a fresh row on each call and does not look for an existing row with the same
	     * order_id. _myorder_id goes to the myorder_id column, while _id is left for SQLite to
	     * assign, which is the value the paging queries sort and compare on.
	     */
	    public void onWrite(String _myorder_id,String myorder_order_id
				,String myorder_order_type,String myorder_order_time
				,String myorder_xiadan_time
				,String myorder_line_id,String myorder_travel_type
				,String myorder_coupon_id,String myorder_order_status
				,String myorder_audit_status
				,String myorder_valuate_status
				,String driver_id,String driver_name
				,String car_No,String driver_phone
				,double driver_star,String order_message
				,String price,String totalprice,String actualprice,String coupon_sum,String tc_id,
				String vehicle_type_id,String round_trip,String purpose,String reject_reason,
				int vtype,int paidan_vtype,String own_expense,String pay_status,String appoint_type) {
			SQLiteDatabase SQLdb=onOpenWrite();
			ContentValues cv=new ContentValues();
			cv.put("myorder_id", _myorder_id);
			cv.put("order_id", myorder_order_id);
			cv.put("order_type", myorder_order_type);
			cv.put("order_time", myorder_order_time);
			cv.put("xiadan_time", myorder_xiadan_time);
			cv.put("line_id", myorder_line_id);
			cv.put("travel_type", myorder_travel_type);
			cv.put("coupon_id", myorder_coupon_id);
			cv.put("valuate_status", myorder_valuate_status);
			cv.put("order_status", myorder_order_status);
			cv.put("audit_status", myorder_audit_status);
			cv.put("driver_id", driver_id);
			cv.put("driver_name", driver_name);
			cv.put("car_No", car_No);
			cv.put("driver_phone", driver_phone);
			// driver_star is the only non-text value among the order fields apart from vtype and
			// paidan_vtype; the readers parse it back with Double.parseDouble.
			cv.put("driver_star", driver_star);
			cv.put("driver_message", order_message);
			cv.put("price", price);
			cv.put("myorder_total_price", totalprice);
			cv.put("actual_price", actualprice);
			cv.put("coupon_sum", coupon_sum);
			cv.put("tc_id", tc_id);
			cv.put("vehicle_type_id", vehicle_type_id);
			cv.put("round_trip", round_trip);
			cv.put("purpose", purpose);
			cv.put("reject_reason", reject_reason);
			cv.put("vtype", vtype);
			cv.put("paidan_vtype", paidan_vtype);
			cv.put("own_expense", own_expense);
			cv.put("pay_status", pay_status);
			cv.put("appoint_type", appoint_type);
			// The "_id" argument is SQLiteDatabase's null-column hack, used only when the values
			// are empty, which never happens here since all fields are always put.
			SQLdb.insert("table_myordering", "_id", cv);
			SQLdb.close();
		}
		
		
		/**
		 * Opens the writable database only to close it. With SQLiteOpenHelper the readable and
		 * writable handles are normally the same object, so the readers call this after closing
		 * their cursor to release the database their query left open.
		 */
		public void onColse() {
			SQLiteDatabase SQLdb=onOpenWrite();
			SQLdb.close();
		}
	
	  /**
 * 读取数据库中进行中的数据,赋值给OfficiaOrderList类型的对象
 * @param context
 * @param num 每次读取的数量
 * @return
 */
	public synchronized ArrayList<OfficialOrderList> onReadDB_ing(Context context,int num,boolean notOffCar){
			MyOrderLocationsDB db_locations=new MyOrderLocationsDB(context);
			OfficialOrderList mOfficialOrderList;
			ArrayList<OfficialOrderList> list_ing=new ArrayList<OfficialOrderList>();
			Cursor c=onQuery(-1,num);//读取进行中订单的数据
			// The result of moveToFirst is not used; the getCount check below is what keeps the
			// do-while from reading an empty cursor.
			c.moveToFirst();
			OfficialOrderDetail mOfficialOrderDetail;
			if (c.getCount()>0) {
				do {
					// Every column is read as a string into a map keyed by column name, so both an
					// SQL NULL and an absent column come back as null from map.get.
					Map<String, String> map=new HashMap<String, String>();
					for (int i = 0; i < c.getColumnCount(); i++) {
						map.put(c.getColumnName(i), c.getString(i));
					}
					mOfficialOrderList=new OfficialOrderList();
					// myorder_id, not the local _id, becomes the object's id.
					mOfficialOrderList.setId(map.get("myorder_id"));
					mOfficialOrderList.setOrder_id(map.get("order_id"));
					mOfficialOrderList.setOrder_type(map.get("order_type"));
					// The column names cross over here: order_time fills the appointment time and
					// xiadan_time fills the order time, matching how onWriteDB_ing stored them.
					mOfficialOrderList.setAppoint_time(map.get("order_time"));
					mOfficialOrderList.setOrder_time(map.get("xiadan_time"));
					mOfficialOrderList.setLine_id(map.get("line_id"));
					mOfficialOrderList.setTravel_type(map.get("travel_type"));
					mOfficialOrderList.setCoupon_id(map.get("coupon_id"));
					mOfficialOrderList.setOrder_status(map.get("order_status"));
					mOfficialOrderList.setAudit_status(map.get("audit_status"));
					mOfficialOrderList.setValuate_status(map.get("valuate_status"));
					mOfficialOrderList.setDriver_id(map.get("driver_id"));
					mOfficialOrderList.setDriver_name(map.get("driver_name"));
					mOfficialOrderList.setCar_NO(map.get("car_No"));
					mOfficialOrderList.setDriver_phone(map.get("driver_phone"));
					// driver_star must hold a number; a null value makes parseDouble throw, which
					// ends the whole read.
					mOfficialOrderList.setDriver_star(Double.parseDouble(map.get("driver_star")));	
					mOfficialOrderList.setMessage(map.get("driver_message"));
					mOfficialOrderList.setPrice(map.get("price"));
					mOfficialOrderList.setTotal_price(map.get("myorder_total_price"));
					mOfficialOrderList.setActual_price(map.get("actual_price"));
					mOfficialOrderList.setCoupon_sum(map.get("coupon_sum"));
					mOfficialOrderList.setTcId(map.get("tc_id"));
					mOfficialOrderList.setVehicle_id(map.get("vehicle_type_id"));
					mOfficialOrderList.setRound_trip(map.get("round_trip"));
					mOfficialOrderList.setOwn_expense(map.get("own_expense"));
					mOfficialOrderList.setAppoint_type(map.get("appoint_type"));
					//rows without a pay status default to "0"
					String pay_status=map.get("pay_status");
					if (pay_status==null) {
						pay_status="0";
					}
					mOfficialOrderList.setPay_status(pay_status);
					VehicleDetail mVehicleDetail=new VehicleDetail();
					VehicleInfo mVehicleInfo=new VehicleInfo();
					// The vehicle steps share one try. If vtype is missing or not an integer,
					// parseInt throws, the detail keeps only purpose and reject_reason and gets no
					// VehicleInfo; if only paidan_vtype fails, vtype is also set but still no
					// VehicleInfo is attached.
					try {
						mVehicleDetail.setPurpose(map.get("purpose"));
						mVehicleDetail.setReject_reason(map.get("reject_reason"));
						mVehicleDetail.setVtype(Integer.parseInt(map.get("vtype")));
						mVehicleInfo.setVtype(Integer.parseInt(map.get("paidan_vtype")));
						mVehicleDetail.setVehicleInfo(mVehicleInfo);
					} catch (Exception e) {
					}
					mOfficialOrderList.setVehicleDetail(mVehicleDetail);
					list_ing.add(mOfficialOrderList);
				} while (c.moveToNext());
				// The order cursor is closed and the database released before the location
				// lookups, which go through MyOrderLocationsDB's own handles.
				c.close();
				onColse();
//				此循环读取每条订单的位置信息
				for (int j = 0; j < list_ing.size(); j++) {
					// Each order gets a fresh detail; an order with no location row still receives
					// this empty detail, with no start or end set.
					mOfficialOrderDetail = new OfficialOrderDetail();
					Cursor c_location = db_locations.onQuery(list_ing.get(j).getOrder_id());
					c_location.moveToFirst();
					if (c_location.getCount() > 0) {
					// If several location rows share one order id, each pass overwrites start and
					// end, so the row read last is the one kept.
					do {
						Map<String, String> map_location = new HashMap<String, String>();
						for (int i = 0; i < c_location.getColumnCount(); i++) {
							map_location.put(c_location.getColumnName(i),
									c_location.getString(i));
						}
						Start start = new Start();
						start.setAddress(map_location.get("myorder_locations_start_address"));
						start.setName(map_location.get("myorder_locations_start_name"));
						start.setPhone(map_location.get("myorder_locations_start_phone"));
						Location mLocation_start = new Location();
						// The stored coordinates must parse as numbers; a null lat or lng makes
						// parseDouble throw and ends the read.
						mLocation_start.setLat(Double.parseDouble(map_location.get("myorder_locations_start_lat")));
						mLocation_start.setLng(Double.parseDouble(map_location.get("myorder_locations_start_lng")));
						start.setLocation(mLocation_start);
						End end = new End();
						end.setAddress(map_location.get("myorder_locations_end_address"));
						end.setName(map_location.get("myorder_locations_end_name"));
						end.setPhone(map_location.get("myorder_locations_end_phone"));
						Location mLocation_end = new Location();
						mLocation_end.setLat(Double.parseDouble(map_location.get("myorder_locations_end_lat")));
						mLocation_end.setLng(Double.parseDouble(map_location.get("myorder_locations_end_lng")));
						end.setLocation(mLocation_end);
						mOfficialOrderDetail.setStart(start);
						mOfficialOrderDetail.setEnd(end);
					} while (c_location.moveToNext());
					}
					list_ing.get(j).setOrderDetail(mOfficialOrderDetail);/*
																							 * 为每个mOfficialOrderList对象 赋值
																							 * mOfficialOrderDetail
																							 */
					c_location.close();
					db_locations.onColse();
				}
				//重新排序，上车订单提前
				ArrayList<OfficialOrderList> list_sort=new ArrayList<OfficialOrderList>();
				// With notOffCar false, status-10 orders move ahead of the rest and both groups
				// keep their relative order; with it true they are left out, because the second
				// loop only takes the other statuses. Example: statuses 24, 10, 21 give 10, 24,
				// 21, or 24, 21 when notOffCar is true.
				if(!notOffCar){
					for(int i=0;i<list_ing.size();i++){
						// Integer.parseInt throws on a null or non-numeric status, so every stored
						// row needs a numeric order_status for the reorder to finish.
						if(Integer.parseInt(list_ing.get(i).getOrder_status())==10){
							list_sort.add(list_ing.get(i));
						}
					}
				}
				
				for(int i=0;i<list_ing.size();i++){
					if(Integer.parseInt(list_ing.get(i).getOrder_status())!=10){
						list_sort.add(list_ing.get(i));						
					}
				}
				
				return list_sort;
			}else {
				// No row matched, so the caller receives null and must check for it before
				// iterating.
				c.close();
				return null;
			}
		
		}
	/**
	 * 根据订单号读取进行中订单
	 * @param context
	 * @param order_id
	 * @return
	 */
	public OfficialOrderList onReadDB_ing(Context context, String order_id) {
		// Reads one order by order id. A null id or no matching row gives null; a row with no
		// location gives an order whose OrderDetail is never set; otherwise start and end are
		// attached.
		OfficialOrderList mOfficialOrderList = null;
		if (order_id == null) {
			mOfficialOrderList = null;
		}else{
		MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
		mOfficialOrderList = new OfficialOrderList();
		Cursor c = onQuery(order_id);
		c.moveToFirst();
		OfficialOrderDetail mOfficialOrderDetail;
		if (c.getCount() > 0) {
			// All matching rows write into the same object, so when several rows share this order
			// id, the one read last supplies the fields, which is the lowest _id under the
			// descending order.
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}

				mOfficialOrderList.setId(map.get("myorder_id"));
				mOfficialOrderList.setOrder_id(map.get("order_id"));
				mOfficialOrderList.setOrder_type(map
						.get("order_type"));
				mOfficialOrderList.setAppoint_time(map
						.get("order_time"));
				mOfficialOrderList.setOrder_time(map
						.get("xiadan_time"));
				mOfficialOrderList.setLine_id(map.get("line_id"));
				mOfficialOrderList.setTravel_type(map
						.get("travel_type"));
				mOfficialOrderList
						.setCoupon_id(map.get("coupon_id"));
				mOfficialOrderList.setOrder_status(map
						.get("order_status"));
				mOfficialOrderList.setAudit_status(map
						.get("audit_status"));
				mOfficialOrderList.setValuate_status(map
						.get("valuate_status"));
				mOfficialOrderList
						.setDriver_id(map.get("driver_id"));
				mOfficialOrderList.setDriver_name(map
						.get("driver_name"));
				mOfficialOrderList.setCar_NO(map
						.get("car_No"));
				mOfficialOrderList.setDriver_phone(map
						.get("driver_phone"));
				mOfficialOrderList.setDriver_star(Double.parseDouble(map
						.get("driver_star")));
				mOfficialOrderList.setMessage(map
						.get("driver_message"));
				mOfficialOrderList.setPrice(map
						.get("price"));
				mOfficialOrderList.setTotal_price(map.get("myorder_total_price"));
				mOfficialOrderList.setActual_price(map.get("actual_price"));
				mOfficialOrderList.setCoupon_sum(map.get("coupon_sum"));
				mOfficialOrderList.setTcId(map.get("tc_id"));
				mOfficialOrderList.setVehicle_id(map.get("vehicle_type_id"));
				mOfficialOrderList.setRound_trip(map.get("round_trip"));
				mOfficialOrderList.setOwn_expense(map.get("own_expense"));
				mOfficialOrderList.setAppoint_type(map.get("appoint_type"));
				//rows without a pay status default to "0"
				String pay_status=map.get("pay_status");
				if (pay_status==null) {
					pay_status="0";
				}
				mOfficialOrderList.setPay_status(pay_status);
				VehicleDetail mVehicleDetail=new VehicleDetail();
				VehicleInfo mVehicleInfo=new VehicleInfo();
				// Same rule as the list reader: a failed parse leaves the detail with whatever was
				// set before it and no VehicleInfo.
				try {
					mVehicleDetail.setPurpose(map.get("purpose"));
					mVehicleDetail.setReject_reason(map.get("reject_reason"));
					mVehicleDetail.setVtype(Integer.parseInt(map.get("vtype")));
					mVehicleInfo.setVtype(Integer.parseInt(map.get("paidan_vtype")));
					mVehicleDetail.setVehicleInfo(mVehicleInfo);
				} catch (Exception e) {
				}
				mOfficialOrderList.setVehicleDetail(mVehicleDetail);

			} while (c.moveToNext());
			c.close();
			onColse();
			// The order cursor is already closed here; the location is then read through a
			// separate cursor from MyOrderLocationsDB.
			mOfficialOrderDetail = new OfficialOrderDetail();
			Cursor c_location = db_locations.onQuery(order_id);
			c_location.moveToFirst();

			if (c_location.getCount() > 0) {
				// As in the list reader, the last location row for this order id overwrites any
				// earlier start and end.
				do {
					Map<String, String> map_location = new HashMap<String, String>();
					for (int i = 0; i < c_location.getColumnCount(); i++) {
						map_location.put(c_location.getColumnName(i),
								c_location.getString(i));
					}

					Start start = new Start();
					start.setAddress(map_location
							.get("myorder_locations_start_address"));
					start.setName(map_location.get("myorder_locations_start_name"));
					start.setPhone(map_location.get("myorder_locations_start_phone"));
					Location mLocation_start = new Location();
					mLocation_start.setLat(Double
							.parseDouble(map_location
									.get("myorder_locations_start_lat")));
					mLocation_start.setLng(Double
							.parseDouble(map_location
									.get("myorder_locations_start_lng")));
					start.setLocation(mLocation_start);
					End end = new End();
					end.setAddress(map_location.get("myorder_locations_end_address"));
					end.setName(map_location.get("myorder_locations_end_name"));
					end.setPhone(map_location.get("myorder_locations_end_phone"));
					Location mLocation_end = new Location();
					mLocation_end.setLat(Double.parseDouble(map_location
							.get("myorder_locations_end_lat")));
					mLocation_end.setLng(Double.parseDouble(map_location
							.get("myorder_locations_end_lng")));
					end.setLocation(mLocation_end);
					mOfficialOrderDetail.setStart(start);
					mOfficialOrderDetail.setEnd(end);
				} while (c_location.moveToNext());
				c_location.close();
				db_locations.onColse();
				mOfficialOrderList.setOrderDetail(mOfficialOrderDetail);/*
																																 * 为每个mOfficialOrderList对象
																																 * 赋值 mOfficialOrderDetail
																																 */
				return mOfficialOrderList;
			} else {
				// No location row exists, so the order is returned without an OrderDetail, unlike
				// the list reader, which always attaches one, even if empty.
				c_location.close();
				return mOfficialOrderList;
			}
		} else {
			c.close();
			return null;
		}
		}
		// Reached only when order_id was null, so this returns null.
		return mOfficialOrderList;
	}
		
	/**
	 * 将OfficialOrderList对象添加到数据库
	 * @param context
	 * @param mOfficialOrderList
	 */
	public void onWriteDB_ing(Context context,OfficialOrderList mOfficialOrderList){
			// Runs on the caller's thread: the order is flattened into onWrite's arguments and
			// inserted, then its start and end are written through MyOrderLocationsDB. Because the
			// order row goes in before the location fields are read, an order lacking OrderDetail,
			// Start, End or a Location throws a NullPointerException after its order row is
			// already stored.
			MyOrderLocationsDB db_locations=new MyOrderLocationsDB(context);
			String myorder_id;
			String myorder_order_id;
			String myorder_order_type;
			String myorder_order_time;
			String myorder_xiadan_time;
			String myorder_line_id;
			String myorder_travel_type;
			String myorder_coupon_id;
			String myorder_order_status;
			String myorder_audit_status;
			String myorder_valuate_status;
			String myordering_driver_id;
			String myordering_driver_name;
			String myordering_car_No;
			String myordering_driver_phone;
			
			String order_message;
			double myordering_driver_star;
			String price;
			String totalprice;
			String actualprice;
			String coupon_sum;
			String tc_id;
			String vehicle_type_id;
			String round_trip;
			String purpose;
			String reject_reason;
			int vtype;
			int paidan_vtype;
			String own_expense;
			String pay_status;
			String appoint_type;
			myorder_id=mOfficialOrderList.getId();
			myorder_order_id=mOfficialOrderList.getOrder_id();
			myorder_order_type=mOfficialOrderList.getOrder_type();
			myorder_order_time=mOfficialOrderList.getAppoint_time();
			myorder_xiadan_time=mOfficialOrderList.getOrder_time();
			myorder_line_id=mOfficialOrderList.getLine_id();
			myorder_travel_type=mOfficialOrderList.getTravel_type();
			myorder_coupon_id=mOfficialOrderList.getCoupon_id();
			myorder_order_status=mOfficialOrderList.getOrder_status();
			myorder_audit_status=mOfficialOrderList.getAudit_status();
			myorder_valuate_status=mOfficialOrderList.getValuate_status();
			myordering_driver_id=mOfficialOrderList.getDriver_id();
			myordering_driver_name=mOfficialOrderList.getDriver_name();
			myordering_car_No=mOfficialOrderList.getCar_NO();
			myordering_driver_phone=mOfficialOrderList.getDriver_phone();
			order_message=mOfficialOrderList.getMessage();
			
			myordering_driver_star=mOfficialOrderList.getDriver_star();
			price=mOfficialOrderList.getPrice();
			totalprice=mOfficialOrderList.getTotal_price();
			actualprice=mOfficialOrderList.getActual_price();
			// coupon_sum defaults to "0"; when a discount is present it becomes the text form of
			// whatever getSum returns.
			coupon_sum="0";
			if(mOfficialOrderList.getDiscount()!=null){
				coupon_sum=mOfficialOrderList.getDiscount().getSum()+"";
			}
			tc_id=mOfficialOrderList.getTcId();
			vehicle_type_id=mOfficialOrderList.getVehicle_id();
			round_trip=mOfficialOrderList.getRound_trip();
			purpose="";
			reject_reason="";
			vtype=0;
			paidan_vtype=0;
			// A missing VehicleDetail or VehicleInfo stops the copying at that point; fields not
			// yet reached keep "" or 0, while those already read keep the values they got, which
			// may be null.
			try {
				purpose=mOfficialOrderList.getVehicleDetail().getPurpose();
				reject_reason=mOfficialOrderList.getVehicleDetail().getReject_reason();
				vtype=mOfficialOrderList.getVehicleDetail().getVtype();
				paidan_vtype=mOfficialOrderList.getVehicleDetail().getVehicleInfo().getVtype();
			} catch (Exception e) {
			}
			
			
			// Concatenating with "" turns a null own_expense into the text "null" rather than a
			// null column.
			own_expense=mOfficialOrderList.getOwn_expense()+"";
			
			pay_status=mOfficialOrderList.getPay_status();
			appoint_type=mOfficialOrderList.getAppoint_type();
			
			onWrite(myorder_id, myorder_order_id, myorder_order_type, myorder_order_time, myorder_xiadan_time, myorder_line_id, myorder_travel_type, myorder_coupon_id, myorder_order_status, myorder_audit_status, myorder_valuate_status, myordering_driver_id, myordering_driver_name, myordering_car_No, myordering_driver_phone, myordering_driver_star, order_message, price, totalprice, actualprice, coupon_sum, tc_id, vehicle_type_id, round_trip, purpose, reject_reason, vtype, paidan_vtype, own_expense, pay_status,appoint_type);
			
			String order_id=mOfficialOrderList.getOrder_id();
			String start_address=mOfficialOrderList.getOrderDetail().getStart().getAddress();
			double start_lng=mOfficialOrderList.getOrderDetail().getStart().getLocation().getLng();
			double start_lat=mOfficialOrderList.getOrderDetail().getStart().getLocation().getLat();
			String start_name=mOfficialOrderList.getOrderDetail().getStart().getName();
			String start_phone=mOfficialOrderList.getOrderDetail().getStart().getPhone();
			String end_address=mOfficialOrderList.getOrderDetail().getEnd().getAddress();
			double end_lng=mOfficialOrderList.getOrderDetail().getEnd().getLocation().getLng();
			double end_lat=mOfficialOrderList.getOrderDetail().getEnd().getLocation().getLat();
			String end_name=mOfficialOrderList.getOrderDetail().getEnd().getName();
			String end_phone=mOfficialOrderList.getOrderDetail().getEnd().getPhone();
			// volume, weight, count and mutiple_oncar are always written as 0 for this location
			// row.
			int volume=0;
			int weight=0;
			int count=0;
			int mutiple_oncar=0;
			
			
			db_locations.onWrite(order_id, start_address, start_lng, start_lat, start_name, start_phone, end_address, end_lng, end_lat, end_name, end_phone, volume, weight, count, mutiple_oncar);
	}
	
	
	/**
	 * 在后台将OfficialOrderList列表添加到数据库
	 * @param context
	 * @param list
	 * @param isDelete 写入前是否清空表
	 * @param mHandler 完成后接收消息2000
	 */
	public void onWriteDB_ing(final Context context,final ArrayList<OfficialOrderList> list,final boolean isDelete,final Handler mHandler){
		
		// Runs the whole batch on an AsyncTask so the caller returns at once. Each element is
		// written the same way as the single-order writer, order row first and then location row,
		// and mHandler, if given, receives message 2000 after the loop.
		new AsyncTask<Void, Void, Void>(){
			
			@Override
			protected Void doInBackground(Void... arg0) {
				// isRead goes false before any deletion and back to true only after the last
				// insert; an exception from a malformed element ends the task before the reset and
				// before the handler message.
				isRead=false;
				MyOrderLocationsDB db_locations=new MyOrderLocationsDB(context);
				// With isDelete the order table is emptied first, so its contents become exactly
				// this list; location rows are not cleared, and without isDelete the new rows are
				// added beside existing ones.
				if(isDelete){
				onDelete();
				}
				if (list!=null&&!list.isEmpty()) {
					// The list is written from the end backwards, so its first element is inserted
					// last. When _id rises with each insert, the _id desc queries then read the
					// orders back in the list's original order.
					for (int i = list.size()-1; i >=0; i--) {
								
							String myorder_id;
							String myorder_order_id;
							String myorder_order_type;
							String myorder_order_time;
							String myorder_xiadan_time;
							String myorder_line_id;
							String myorder_travel_type;
							String myorder_coupon_id;
							String myorder_order_status;
							String myorder_audit_status;
							String myorder_valuate_status;
							String myordering_driver_id;
							String myordering_driver_name;
							String myordering_car_No;
							String myordering_driver_phone;
							
							String order_message;
							double myordering_driver_star;
							String price;
							String totalprice;
							String actualprice;
							String coupon_sum;
							String tc_id;
							String vehicle_type_id;
							String round_trip;
							String purpose;
							String reject_reason;
							int vtype;
							int paidan_vtype;
							String own_expense;
							String pay_status;
							String appoint_type;
							
							myorder_id=list.get(i).getId();
							myorder_order_id=list.get(i).getOrder_id();
							myorder_order_type=list.get(i).getOrder_type();
							myorder_order_time=list.get(i).getAppoint_time();
							myorder_xiadan_time=list.get(i).getOrder_time();
							myorder_line_id=list.get(i).getLine_id();
							myorder_travel_type=list.get(i).getTravel_type();
							myorder_coupon_id=list.get(i).getCoupon_id();
							myorder_order_status=list.get(i).getOrder_status();
							myorder_audit_status=list.get(i).getAudit_status();
							myorder_valuate_status=list.get(i).getValuate_status();
							myordering_driver_id=list.get(i).getDriver_id();
							myordering_driver_name=list.get(i).getDriver_name();
							myordering_car_No=list.get(i).getCar_NO();
							myordering_driver_phone=list.get(i).getDriver_phone();
							order_message=list.get(i).getMessage();
							
							myordering_driver_star=list.get(i).getDriver_star();
							price=list.get(i).getPrice();
							totalprice=list.get(i).getTotal_price();
							actualprice=list.get(i).getActual_price();
							// The same defaults as the single writer apply: coupon_sum "0" without
							// a discount, "" and 0 for vehicle fields that cannot be reached.
							coupon_sum="0";
							if(list.get(i).getDiscount()!=null){
								coupon_sum=list.get(i).getDiscount().getSum()+"";
							}
							tc_id=list.get(i).getTcId();
							vehicle_type_id=list.get(i).getVehicle_id();
							round_trip=list.get(i).getRound_trip();
							purpose="";
							reject_reason="";
							vtype=0;
							paidan_vtype=0;
							try {
								purpose=list.get(i).getVehicleDetail().getPurpose();
								reject_reason=list.get(i).getVehicleDetail().getReject_reason();
								vtype=list.get(i).getVehicleDetail().getVtype();
								paidan_vtype=list.get(i).getVehicleDetail().getVehicleInfo().getVtype();
							} catch (Exception e) {
							}
							
							// As above, a null own_expense is stored as the text "null".
							own_expense=list.get(i).getOwn_expense()+"";

							
							pay_status=list.get(i).getPay_status();
							appoint_type=list.get(i).getAppoint_type();
							
							
							// The order row is inserted before the location getters run, so a
							// broken OrderDetail on one element leaves that order row stored and
							// stops the rest of the batch.
							onWrite(myorder_id, myorder_order_id, myorder_order_type, myorder_order_time, myorder_xiadan_time, myorder_line_id, myorder_travel_type, myorder_coupon_id, myorder_order_status, myorder_audit_status, myorder_valuate_status, myordering_driver_id, myordering_driver_name, myordering_car_No, myordering_driver_phone, myordering_driver_star, order_message, price, totalprice, actualprice, coupon_sum, tc_id, vehicle_type_id, round_trip, purpose, reject_reason, vtype, paidan_vtype, own_expense,pay_status,appoint_type);
							
							String order_id=list.get(i).getOrder_id();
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
							
							
							// The location row again gets 0 for volume, weight, count and
							// mutiple_oncar.
							db_locations.onWrite(order_id, start_address, start_lng, start_lat, start_name, start_phone, end_address, end_lng, end_lat, end_name, end_phone, volume, weight, count, mutiple_oncar);
						}
					}
				isRead=true;
				// The message arrives on the thread the Handler is bound to, not on this
				// background thread.
				if(mHandler!=null){
					mHandler.sendEmptyMessage(2000);
					}
				return null;
			}
			
		}.execute();
			
	}
}
