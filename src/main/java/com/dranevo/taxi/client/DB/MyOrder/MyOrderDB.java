/*
 * Caches the passenger's orders in the local SQLite table table_myorder, with each order's start
 * and end points kept separately through MyOrderLocationsDB under the same order_id. onWriteDB
 * flattens incoming OfficialOrderList objects into columns, either one at a time or as a batch.
 * The batch runs on an AsyncTask that can clear the table first and then signals a Handler.
 * onReadDB rebuilds the objects from both tables, and a family of update methods rewrites selected
 * columns of existing rows, mostly matched by order_id. Each write method opens the helper's
 * writable database and closes it before returning, while the query methods hand back an open
 * Cursor that the caller must close, followed by onColse.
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

/**
 * 我的订单
 * 
 */
public class MyOrderDB implements DBcolumns {
	/**
	 * Source of every database handle this class uses; it comes from DBHelper.getInstance for the
	 * uid that MyApplication holds.
	 */
	private DBHelper helper;
	/**
	 * The helper is resolved once here, so a later change of uid in MyApplication does not affect
	 * an instance that already exists.
	 */
	public MyOrderDB(Context context) {
		MyApplication myApplication = MyApplication.getInstance();
		helper = DBHelper.getInstance(context, myApplication.getUid());
	}

	/**
	 * Both open methods only delegate to the helper; whoever receives the handle is responsible
	 * for closing it, directly or through onColse.
	 */
	public SQLiteDatabase onOpenRead() {
		SQLiteDatabase SQLdb = helper.getReadableDatabase();
		return SQLdb;
	}

	public SQLiteDatabase onOpenWrite() {
		SQLiteDatabase SQLdb = helper.getWritableDatabase();
		return SQLdb;
	}

	/**
	 * Returns every cached order, newest row first by _id; the Cursor is left open for the caller
	 * to close.
	 */
	public Cursor onQuery() {
		SQLiteDatabase SQLdb;
		Cursor cursor;
		SQLdb = onOpenRead();
		cursor = SQLdb.query("table_myorder", null, null, null, null, null,
				"_id desc ");
		return cursor;
	}

	/**
	 * Matches on order_id rather than the row _id. String.valueOf turns a null order_id into the
	 * text "null", which is why onReadDB rejects null before calling this.
	 */
	public Cursor onQuery(String order_id) {
		SQLiteDatabase SQLdb;
		Cursor cursor;
		SQLdb = onOpenRead();
		cursor = SQLdb.query("table_myorder", null, "order_id=?",
				new String[] { String.valueOf(order_id) }, null, null, "_id desc ");
		return cursor;
	}
	
	
	/**
	 * @param id
	 *            起始编号
	 * @param NUM
	 *            每页个数
	 */
	public Cursor onQuery(int id, int NUM) {
		SQLiteDatabase SQLdb;
		Cursor cursor;
		SQLdb = onOpenRead();
		// -1 asks for the first page, LIMIT 0,NUM counted from the newest row. Any other id is the
		// smallest _id of the previous page, and up to NUM rows below it come back; e.g. id 41 and
		// NUM 10 yield rows with _id 40 downward, at most 10 of them. The LIMIT clause rides on
		// the orderBy string because SQLiteDatabase.query appends orderBy verbatim after ORDER BY.
		if (id == -1) {
			cursor = SQLdb.query("table_myorder", null, null, null, null, null,
					"_id desc " + " LIMIT " + 0 + "," + NUM);
		}else {
			cursor = SQLdb.query("table_myorder", null, "_id<" + id, null,
					null, null, "_id desc " + " LIMIT " + NUM);
		}
		return cursor;
	}

	

	/**
	 * Clears all rows of table_myorder only; address rows stored through MyOrderLocationsDB are
	 * not touched.
	 */
	public void onDelete() {
		SQLiteDatabase SQLdb;
		SQLdb = onOpenWrite();
		SQLdb.delete("table_myorder", null, null);
		SQLdb.close();
	}

	/**
	 * Removes every row whose order_id equals the argument; the matching address rows stay in
	 * place.
	 */
	public void onDelete(Context context, String order_id) {
		SQLiteDatabase SQLdb;
		SQLdb = onOpenWrite();
		SQLdb.delete("table_myorder", "order_id=?",
				new String[] { String.valueOf(order_id) });
		SQLdb.close();
	}
	
	
	

	/**
	 * Refreshes an existing row, matched by order_id, with the order's current values. As in
	 * onWriteDB, the order_time column receives the appointment time and xiadan_time receives the
	 * placement time. Columns not listed, such as myorder_id, travel_type, tc_id and the vehicle
	 * type fields, keep their stored values. If no row has this order_id, nothing is written.
	 */
	public void onUpdate(OfficialOrderList mOfficialOrderList) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_id", mOfficialOrderList.getOrder_id());
		cv.put("order_type", mOfficialOrderList.getOrder_type());
		cv.put("order_time", mOfficialOrderList.getAppoint_time());
		cv.put("xiadan_time", mOfficialOrderList.getOrder_time());
		cv.put("line_id", mOfficialOrderList.getLine_id());
		cv.put("coupon_id", mOfficialOrderList.getCoupon_id());
		cv.put("order_status", mOfficialOrderList.getOrder_status());
		cv.put("audit_status", mOfficialOrderList.getAudit_status());
		cv.put("valuate_status", mOfficialOrderList.getValuate_status());
		cv.put("driver_id", mOfficialOrderList.getDriver_id());
		cv.put("driver_name", mOfficialOrderList.getDriver_name());
		cv.put("car_No", mOfficialOrderList.getCar_NO());
		cv.put("driver_phone", mOfficialOrderList.getDriver_phone());
		cv.put("driver_star", mOfficialOrderList.getDriver_star());
		cv.put("driver_message", mOfficialOrderList.getMessage());
		cv.put("price", mOfficialOrderList.getPrice());
		cv.put("myorder_total_price", mOfficialOrderList.getTotal_price());
		cv.put("actual_price", mOfficialOrderList.getActual_price());
		cv.put("coupon_sum", mOfficialOrderList.getCoupon_sum());
		cv.put("suggest", mOfficialOrderList.getSuggest());
		// Unlike onWriteDB, this call does not guard getVehicleDetail(), so the argument must
		// carry a vehicle detail.
		cv.put("reject_reason", mOfficialOrderList.getVehicleDetail()
				.getReject_reason());

		SQLdb.update("table_myorder", cv, "order_id=?",
				new String[] { String.valueOf(mOfficialOrderList.getOrder_id()) });

		SQLdb.close();
	}
	
	
	
	
	
	
	
	
	
	

	/**
	 * Keyed by the local row _id passed as id, not by order_id, so the caller needs the _id from
	 * an earlier query. Every listed column is overwritten, order_id included, while audit_status,
	 * coupon_sum and the vehicle columns are left as stored.
	 */
	public void onUpdate(String id, String myorder_id, String myorder_order_id,
			String myorder_order_type, String myorder_order_time,
			String myorder_line_id, String myorder_travel_type,
			String myorder_coupon_id, String myorder_order_status,
			String valuate_status, String driver_id, String driver_name,
			String car_No, String driver_phone, double driver_star,
			String order_message, int price, int totalprice, int actualprice) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("myorder_id", myorder_id);
		cv.put("order_id", myorder_order_id);
		cv.put("order_type", myorder_order_type);
		cv.put("order_time", myorder_order_time);
		cv.put("line_id", myorder_line_id);
		cv.put("travel_type", myorder_travel_type);
		cv.put("coupon_id", myorder_coupon_id);
		cv.put("order_status", myorder_order_status);
		cv.put("valuate_status", valuate_status);
		cv.put("driver_id", driver_id);
		cv.put("driver_name", driver_name);
		cv.put("car_No", car_No);
		cv.put("driver_phone", driver_phone);
		cv.put("driver_star", driver_star);
		cv.put("driver_message", order_message);
		cv.put("price", price);
		cv.put("myorder_total_price", totalprice);
		cv.put("actual_price", actualprice);
		SQLdb.update("table_myorder", cv, "_id=?",
				new String[] { String.valueOf(id) });
		SQLdb.close();
	}

	/**
	 * Records a driver assignment on the row whose order_id equals myorder_id: the new status plus
	 * the driver's id, name, plate, phone and rating.
	 */
	public void onUpdate(String myorder_id, int order_status,
			String driver_id, String driver_name, String car_NO,
			String driver_phone, double driver_star) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_status", order_status);
		cv.put("driver_id", driver_id);
		cv.put("driver_name", driver_name);
		cv.put("car_No", car_NO);
		cv.put("driver_phone", driver_phone);
		cv.put("driver_star", driver_star);
		SQLdb.update("table_myorder", cv, "order_id=?",
				new String[] { String.valueOf(myorder_id) });
		SQLdb.close();
	}

	/**
	 * 修改派单的车型
	 * 
	 * @param myorder_id
	 * @param paidan_vtype
	 */
	public void onUpdateVtype(String myorder_id, String paidan_vtype) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("paidan_vtype", paidan_vtype);

		SQLdb.update("table_myorder", cv, "order_id=?",
				new String[] { String.valueOf(myorder_id) });
		SQLdb.close();

	}

	/**
	 * The overload is chosen by the second argument's type. An int writes order_status, while the
	 * String overload below writes audit_status, so a status passed as a String lands in the audit
	 * column.
	 */
	public void onUpdate(String myorder_id, int myorder_order_status) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("order_status", myorder_order_status);
		SQLdb.update("table_myorder", cv, "order_id=?",
				new String[] { String.valueOf(myorder_id) });
		SQLdb.close();
	}

	/**
	 * 修改审核状态
	 * 
	 * @param myorder_id
	 * @param audit_status
	 */
	public void onUpdate(String myorder_id, String audit_status) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("audit_status", audit_status);
		SQLdb.update("table_myorder", cv, "order_id=?",
				new String[] { String.valueOf(myorder_id) });
		SQLdb.close();
	}


	/**
	 * 修改往返状态
	 * 
	 * @param myorder_id
	 * @param round_trip
	 */
	public void onUpdateRound_trip(String myorder_id, String round_trip) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("round_trip", round_trip);
		SQLdb.update("table_myorder", cv, "order_id=?",
				new String[] { String.valueOf(myorder_id) });
		SQLdb.close();
	}

	/**
	 * Writes only valuate_status, as an int, for the matching order_id.
	 */
	public void onUpdateValuate(String myorder_id, int valuate_status) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues cv = new ContentValues();
		cv.put("valuate_status", valuate_status);
		SQLdb.update("table_myorder", cv, "order_id=?",
				new String[] { String.valueOf(myorder_id) });
		SQLdb.close();
	}

	/**
	 * Inserts one row built from the given values and lets SQLite assign its _id. Money fields
	 * arrive as strings, while driver_star, vtype and paidan_vtype are numeric; the read methods
	 * parse the numeric ones back.
	 */
	public void onWrite(String myorder_id, String order_num,
			String order_type, String order_time, String xiadan_time,
			String line_id, String travel_type, String coupon_id,
			String order_status, String audit_status, String valuate_status,
			String driver_id, String driver_name, String car_NO,
			String driver_phone, double driver_star, String message,
			String price, String total_price, String actual_price,
			String discount_sum, String tc_Id, String vehicle_id,
			String round_trip, String purpose, String reject_reason,
			int vtype, int paidan_vtype,
			String own_expense, String pay_status, String appoint_type) {
		SQLiteDatabase SQLdb = onOpenWrite();
		ContentValues values = new ContentValues();
		values.put("myorder_id", myorder_id);
		values.put("order_id", order_num);
		values.put("order_type", order_type);
		values.put("order_time", order_time);
		values.put("xiadan_time", xiadan_time);
		values.put("line_id", line_id);
		values.put("travel_type", travel_type);
		values.put("coupon_id", coupon_id);
		values.put("order_status", order_status);
		values.put("audit_status", audit_status);
		values.put("valuate_status", valuate_status);
		values.put("driver_id", driver_id);
		values.put("driver_name", driver_name);
		values.put("car_No", car_NO);
		values.put("driver_phone", driver_phone);
		values.put("driver_star", driver_star);
		values.put("driver_message", message);
		values.put("price", price);
		values.put("myorder_total_price", total_price);
		values.put("actual_price", actual_price);
		values.put("coupon_sum", discount_sum);
		values.put("tc_id", tc_Id);
		values.put("vehicle_type_id", vehicle_id);
		values.put("round_trip", round_trip);
		values.put("purpose", purpose);
		values.put("reject_reason",	reject_reason);
		values.put("vtype",vtype);
		values.put("paidan_vtype",paidan_vtype);
		values.put("own_expense",own_expense);
		values.put("pay_status", pay_status);
		values.put("appoint_type",appoint_type);

		// The "_id" nullColumnHack is consulted only when values is empty, which cannot happen
		// after the puts above.
		SQLdb.insert("table_myorder", "_id", values);
		SQLdb.close();
	}

	/**
	 * Closes by fetching the helper's writable handle and closing it; the read paths call this
	 * once they have closed their order cursor.
	 */
	public void onColse() {
		SQLiteDatabase SQLdb;
		SQLdb = onOpenWrite();
		SQLdb.close();
	}
	
	
	
	
	
	
	/**
	 * Stores one order from the server. onWrite first flattens it into table_myorder, then
	 * MyOrderLocationsDB.onWrite stores its start and end points under the same order_id. The two
	 * writes are separate, so an exception in the address part leaves the order row already
	 * inserted.
	 */
	public void onWriteDB(Context context, OfficialOrderList mOfficialOrderList) {
		MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
		
		//我的订单表
		String myorder_id = mOfficialOrderList.getId();
		String myorder_order_id = mOfficialOrderList.getOrder_id();
		String myorder_order_type = mOfficialOrderList.getOrder_type();
		String myorder_order_time = mOfficialOrderList.getAppoint_time();
		String myorder_xiadan_time = mOfficialOrderList.getOrder_time();
		String myorder_line_id = mOfficialOrderList.getLine_id();
		String myorder_travel_type = mOfficialOrderList.getTravel_type();
		String myorder_coupon_id = mOfficialOrderList.getCoupon_id();
		String myorder_order_status = mOfficialOrderList.getOrder_status();
		String myorder_audit_status = mOfficialOrderList.getAudit_status();
		String myorder_valuate_status = mOfficialOrderList.getValuate_status();
		String myorder_driver_id = mOfficialOrderList.getDriver_id();
		String myorder_driver_name = mOfficialOrderList.getDriver_name();
		String myorder_car_No = mOfficialOrderList.getCar_NO();
		String myorder_driver_phone = mOfficialOrderList.getDriver_phone();
		double myorder_driver_star = mOfficialOrderList.getDriver_star();

		String order_message = mOfficialOrderList.getMessage();

		String price = mOfficialOrderList.getPrice();
		String totalprice = mOfficialOrderList.getTotal_price();
		String actualprice = mOfficialOrderList.getActual_price();
		// Default when the order carries no discount; otherwise the string form of getSum() is
		// stored.
		String coupon_sum = "0";
		if(mOfficialOrderList.getDiscount()!=null){
			coupon_sum = mOfficialOrderList.getDiscount().getSum()+"";
		}
		
		String tc_id = mOfficialOrderList.getTcId();
		String vehicle_type_id = mOfficialOrderList.getVehicle_id();
		String round_trip = mOfficialOrderList.getRound_trip();
		
		//派单中需要的字段  如果vehicleDetail为null的时候会异常
		String purpose = "";
		String reject_reason = "";
		int vtype = 0;
		int paidan_vtype = 0;
		// Each getter is chained off getVehicleDetail(), so a null anywhere aborts the block at
		// that point and leaves the remaining values at their defaults. With getVehicleDetail()
		// null, all four stay "", "", 0 and 0. With only getVehicleInfo() null, purpose,
		// reject_reason and vtype are taken and paidan_vtype stays 0.
		try {
			purpose = mOfficialOrderList.getVehicleDetail().getPurpose();
			reject_reason = mOfficialOrderList.getVehicleDetail().getReject_reason();
			vtype = mOfficialOrderList.getVehicleDetail().getVtype();
			paidan_vtype = mOfficialOrderList.getVehicleDetail().getVehicleInfo().getVtype();
		} catch (Exception e) {
		}
		
		String own_expense = mOfficialOrderList.getOwn_expense();
		String pay_status = mOfficialOrderList.getPay_status();
		String appoint_type = mOfficialOrderList.getAppoint_type();
		onWrite(myorder_id, myorder_order_id, myorder_order_type,
				myorder_order_time, myorder_xiadan_time, myorder_line_id,
				myorder_travel_type, myorder_coupon_id, myorder_order_status,
				myorder_audit_status, myorder_valuate_status, myorder_driver_id,
				myorder_driver_name, myorder_car_No, myorder_driver_phone,
				myorder_driver_star, order_message, price, totalprice,
				actualprice, coupon_sum, tc_id, vehicle_type_id, round_trip, purpose, reject_reason, vtype, paidan_vtype, own_expense, pay_status, appoint_type);
		
		
		//我的订单地址详情表
				String order_id = mOfficialOrderList.getOrder_id();
				// The address chain has no null check, so getOrderDetail(), getStart(), getEnd()
				// and both getLocation() calls must return non-null, or the method throws after
				// the order row is already written.
				String start_address = mOfficialOrderList.getOrderDetail().getStart().getAddress();
				double start_lng = mOfficialOrderList.getOrderDetail().getStart().getLocation().getLng();
				double start_lat = mOfficialOrderList.getOrderDetail().getStart().getLocation().getLat();
				String start_name = mOfficialOrderList.getOrderDetail().getStart().getName();
				String start_phone = mOfficialOrderList.getOrderDetail().getStart().getPhone();
				
				String end_address = mOfficialOrderList.getOrderDetail().getEnd().getAddress();
				double end_lng = mOfficialOrderList.getOrderDetail().getEnd().getLocation().getLng();
				double end_lat = mOfficialOrderList.getOrderDetail().getEnd().getLocation().getLat();
				String end_name = mOfficialOrderList.getOrderDetail().getEnd().getName();
				String end_phone = mOfficialOrderList.getOrderDetail().getEnd().getPhone();
				
				// On this path these four location columns are always written as 0.
				int volume = 0;
				int weight = 0;
				int count = 0;
				int mutiple_oncar = 0;
				db_locations.onWrite(order_id,
						start_address, start_lng, start_lat, start_name , start_phone,
						end_address, end_lng, end_lat, end_name, end_phone,volume, weight, count, mutiple_oncar);
	}
	
	
	
	
	/**
	 * Loads a list of orders into the cache on a background AsyncTask, then sends message 1000 to
	 * mHandler when mHandler is non-null. With isDelete true the order table is emptied first, so
	 * afterwards it holds only the rows from list. The caller gets no return value, so the message
	 * is the only sign that the task has finished. The context is used only to open
	 * MyOrderLocationsDB inside the task.
	 */
	public void onWriteDB(final Context context,final ArrayList<OfficialOrderList> list,final boolean isDelete,final Handler mHandler) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				
				MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
				// Clearing happens inside the task rather than before execute(), so on this thread
				// it always comes before the inserts.
				if (isDelete) {
					onDelete();
				}

				if(null!=list&&!list.isEmpty()){
					// Orders are inserted from the last element to the first. Every read in this
					// class sorts by _id descending, so when _id grows with each insert, reading
					// back returns them in the list's original order.
					for (int i = list.size() - 1; i >= 0; i--) {
						
						//我的订单表
						String myorder_id = list.get(i).getId();
						String myorder_order_id =list.get(i).getOrder_id();
						String myorder_order_type = list.get(i).getOrder_type();
						String myorder_order_time = list.get(i).getAppoint_time();
						String myorder_xiadan_time = list.get(i).getOrder_time();
						String myorder_line_id = list.get(i).getLine_id();
						String myorder_travel_type = list.get(i).getTravel_type();
						String myorder_coupon_id = list.get(i).getCoupon_id();
						String myorder_order_status = list.get(i).getOrder_status();
						String myorder_audit_status = list.get(i).getAudit_status();
						String myorder_valuate_status = list.get(i).getValuate_status();
						String myorder_driver_id = list.get(i).getDriver_id();
						String myorder_driver_name = list.get(i).getDriver_name();
						String myorder_car_No = list.get(i).getCar_NO();
						String myorder_driver_phone = list.get(i).getDriver_phone();
						double myorder_driver_star = list.get(i).getDriver_star();

						String order_message = list.get(i).getMessage();

						String price = list.get(i).getPrice();
						String totalprice = list.get(i).getTotal_price();
						String actualprice = list.get(i).getActual_price();
						String coupon_sum = "0";
						if(list.get(i).getDiscount()!=null){
							coupon_sum = list.get(i).getDiscount().getSum()+"";
						}
						
						String tc_id = list.get(i).getTcId();
						String vehicle_type_id = list.get(i).getVehicle_id();
						String round_trip = list.get(i).getRound_trip();
						//派单中需要的字段
						String purpose = "";
						String reject_reason = "";
						int vtype = 0;
						int paidan_vtype = 0;
						try {
							purpose = list.get(i).getVehicleDetail().getPurpose();
							reject_reason = list.get(i).getVehicleDetail().getReject_reason();
							vtype = list.get(i).getVehicleDetail().getVtype();
							paidan_vtype = list.get(i).getVehicleDetail().getVehicleInfo().getVtype();
						} catch (Exception e) {
						}
						
						
						String own_expense = list.get(i).getOwn_expense();
						String pay_status = list.get(i).getPay_status();
						String appoint_type = list.get(i).getAppoint_type();
						onWrite(myorder_id, myorder_order_id, myorder_order_type,
								myorder_order_time, myorder_xiadan_time, myorder_line_id,
								myorder_travel_type, myorder_coupon_id, myorder_order_status,
								myorder_audit_status, myorder_valuate_status, myorder_driver_id,
								myorder_driver_name, myorder_car_No, myorder_driver_phone,
								myorder_driver_star, order_message, price, totalprice,
								actualprice, coupon_sum, tc_id, vehicle_type_id, round_trip, purpose, reject_reason, vtype, paidan_vtype, own_expense, pay_status, appoint_type);
						
						
						//我的订单地址详情表
						String order_id = list.get(i).getOrder_id();
						// Unguarded like the single-order path. An order without orderDetail,
						// start, end or a location throws, and the rest of the list and the
						// handler message are then skipped.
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
						
						int volume = 0;
						int weight = 0;
						int count = 0;
						int mutiple_oncar = 0;
						db_locations.onWrite(order_id,
								start_address, start_lng, start_lat, start_name, start_phone,
								end_address, end_lng, end_lat, end_name, end_phone,volume, weight, count, mutiple_oncar);
					}
				}
				// sendEmptyMessage queues the message to the handler's own thread, so the
				// receiver's work runs there and not on this background thread.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1000);
				}
				return null;

			}
		}.execute();
	}
	
	
	
	
	
	
	/**
	 * Rebuilds one OfficialOrderList from the cache, or returns null when order_id is null or no
	 * row matches. The order columns are read first, and that cursor and the database are closed.
	 * The address rows are then queried and turned into an OfficialOrderDetail.
	 */
	public OfficialOrderList onReadDB(Context context, String order_id) {
		OfficialOrderList mOfficialOrderList = null;
		if(null==order_id){
			return null;
		}
		MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
		mOfficialOrderList = new OfficialOrderList();
		Cursor c = onQuery(order_id);
		c.moveToFirst();
		if (c.getCount() > 0) {
			// If several rows share the order_id, each pass overwrites the same object. With the
			// _id desc ordering, the oldest row's values are the ones returned.
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				
				mOfficialOrderList.setId(map.get("myorder_id"));
				mOfficialOrderList.setOrder_id(map.get("order_id"));
				mOfficialOrderList.setOrder_type(map.get("order_type"));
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
				// driver_star is parsed without a guard, so a null or non-numeric value throws out
				// of this method; the write methods in this class store it as a double.
				mOfficialOrderList.setDriver_star(Double.parseDouble(map.get("driver_star")));
				mOfficialOrderList.setMessage(map.get("driver_message"));
				mOfficialOrderList.setPrice(map.get("price"));
				mOfficialOrderList.setTotal_price(map.get("myorder_total_price"));
				mOfficialOrderList.setActual_price(map.get("actual_price"));
				mOfficialOrderList.setCoupon_sum(map.get("coupon_sum"));
				mOfficialOrderList.setSuggest(map.get("suggest"));
				mOfficialOrderList.setTcId(map.get("tc_id"));
				mOfficialOrderList.setVehicle_id(map.get("vehicle_type_id"));
				mOfficialOrderList.setRound_trip(map.get("round_trip"));
				mOfficialOrderList.setOwn_expense(map.get("own_expense"));
				mOfficialOrderList.setAppoint_type(map.get("appoint_type"));
				
				// Rows without a pay_status are read back as "0".
				String pay_status = map.get("pay_status");
				if(pay_status==null){
					pay_status="0";
				}
				mOfficialOrderList.setPay_status(pay_status);
				

				//派单中需要的
				VehicleDetail mVehicleDetail = new VehicleDetail();
				VehicleInfo mVehicleInfo = new VehicleInfo();
				// The setters run in order, so a failed parse skips the rest. For example, purpose
				// "x" with vtype null gives a VehicleDetail holding purpose "x" and reject_reason,
				// but no vtype and no VehicleInfo. The detail object is attached afterwards even
				// when every field failed.
				try {
					mVehicleDetail.setPurpose(map.get("purpose"));//可能为null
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
			
			
			
			// Start and end are replaced on each pass, so if several address rows exist the last
			// one read wins. With no address row, the order comes back without any OrderDetail
			// set.
			OfficialOrderDetail mOrderDetail = new OfficialOrderDetail();
			Cursor c2 = db_locations.onQuery(order_id);
			c2.moveToFirst();
			if (c2.getCount() > 0) {
				do{
					Map<String, String> map = new HashMap<String, String>();
					
					for (int i = 0; i < c2.getColumnCount(); i++) {
						map.put(c2.getColumnName(i), c2.getString(i));
					}
					
					Start start = new Start();
					start.setAddress(map.get("myorder_locations_start_address"));
					start.setName(map.get("myorder_locations_start_name"));
					start.setPhone(map.get("myorder_locations_start_phone"));
					Location mLocation_start = new Location();
					// Coordinates are parsed without a guard, so an address row must have all four
					// lat and lng values.
					mLocation_start.setLat(Double.parseDouble(map.get("myorder_locations_start_lat")));
					mLocation_start.setLng(Double.parseDouble(map.get("myorder_locations_start_lng")));
					start.setLocation(mLocation_start);
					
					End end = new End();
					end.setAddress(map.get("myorder_locations_end_address"));
					end.setName(map.get("myorder_locations_end_name"));
					end.setPhone(map.get("myorder_locations_end_phone"));
					Location mLocation_end = new Location();
					mLocation_end.setLat(Double.parseDouble(map.get("myorder_locations_end_lat")));
					mLocation_end.setLng(Double.parseDouble(map.get("myorder_locations_end_lng")));
					end.setLocation(mLocation_end);
					
					mOrderDetail.setStart(start);
					mOrderDetail.setEnd(end);
					
				}while (c2.moveToNext());
			mOfficialOrderList.setOrderDetail(mOrderDetail);
			
			}
		    c2.close();
		    db_locations.onColse();
		}else {
			c.close();
			onColse();
			return null;
		}
		
		
		
		return mOfficialOrderList;
	}

	
	
	
	
	
	
	/**
	 * Returns the newest NUM cached orders, the first page of onQuery(int,int), or null when the
	 * table is empty, never an empty list. All order rows are read and their cursor closed before
	 * any address lookup, and the lookups then run one query per order.
	 */
	public ArrayList<OfficialOrderList> onReadDB(Context context, int NUM) {
		ArrayList<OfficialOrderList> list_all = null;
		MyOrderLocationsDB db_locations = new MyOrderLocationsDB(context);
		OfficialOrderList mOfficialOrderList;
		list_all = new ArrayList<OfficialOrderList>();
		Cursor c = onQuery(-1, NUM);
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				
				mOfficialOrderList = new OfficialOrderList();
				mOfficialOrderList.setId(map.get("myorder_id"));
				mOfficialOrderList.setOrder_id(map.get("order_id"));
				mOfficialOrderList.setOrder_type(map.get("order_type"));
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
				mOfficialOrderList.setDriver_star(Double.parseDouble(map.get("driver_star")));
				mOfficialOrderList.setMessage(map.get("driver_message"));
				mOfficialOrderList.setPrice(map.get("price"));
				mOfficialOrderList.setTotal_price(map.get("myorder_total_price"));
				mOfficialOrderList.setActual_price(map.get("actual_price"));
				mOfficialOrderList.setCoupon_sum(map.get("coupon_sum"));
				mOfficialOrderList.setSuggest(map.get("suggest"));
				mOfficialOrderList.setTcId(map.get("tc_id"));
				mOfficialOrderList.setVehicle_id(map.get("vehicle_type_id"));
				mOfficialOrderList.setRound_trip(map.get("round_trip"));
				mOfficialOrderList.setOwn_expense(map.get("own_expense"));
				mOfficialOrderList.setAppoint_type(map.get("appoint_type"));
				
				
				String pay_status = map.get("pay_status");
				if(pay_status==null){
					pay_status="0";
				}
				mOfficialOrderList.setPay_status(pay_status);

				
				

				//派单中需要的
				VehicleDetail mVehicleDetail = new VehicleDetail();
				VehicleInfo mVehicleInfo = new VehicleInfo();
				try {
					mVehicleDetail.setPurpose(map.get("purpose"));//可能为null
					mVehicleDetail.setReject_reason(map.get("reject_reason"));
					mVehicleDetail.setVtype(Integer.parseInt(map.get("vtype")));
					mVehicleInfo.setVtype(Integer.parseInt(map.get("paidan_vtype")));
					mVehicleDetail.setVehicleInfo(mVehicleInfo);
				} catch (Exception e) {
				}
				
				
				mOfficialOrderList.setVehicleDetail(mVehicleDetail);
				list_all.add(mOfficialOrderList);
			} while (c.moveToNext());
			}else {
			c.close();
			onColse();
			return null;
		}
		
		c.close();
		onColse();
		
		for (int j = 0; j < list_all.size(); j++) {
		
			// Unlike the single-order read, every order here receives an OfficialOrderDetail, left
			// empty when its order_id has no address row.
			OfficialOrderDetail mOrderDetail = new OfficialOrderDetail();
			Cursor c2 = db_locations.onQuery(list_all.get(j).getOrder_id());
			c2.moveToFirst();
			if (c2.getCount() > 0) {
				do{
					Map<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < c2.getColumnCount(); i++) {
						map.put(c2.getColumnName(i), c2.getString(i));
					}
					Start start = new Start();
					start.setAddress(map.get("myorder_locations_start_address"));
					start.setName(map.get("myorder_locations_start_name"));
					start.setPhone(map.get("myorder_locations_start_phone"));
					Location mLocation_start = new Location();
					mLocation_start.setLat(Double.parseDouble(map.get("myorder_locations_start_lat")));
					mLocation_start.setLng(Double.parseDouble(map.get("myorder_locations_start_lng")));
					start.setLocation(mLocation_start);
					
					End end = new End();
					end.setAddress(map.get("myorder_locations_end_address"));
					end.setName(map.get("myorder_locations_end_name"));
					end.setPhone(map.get("myorder_locations_end_phone"));
					Location mLocation_end = new Location();
					mLocation_end.setLat(Double.parseDouble(map.get("myorder_locations_end_lat")));
					mLocation_end.setLng(Double.parseDouble(map.get("myorder_locations_end_lng")));
					end.setLocation(mLocation_end);
					
					mOrderDetail.setStart(start);
					mOrderDetail.setEnd(end);
					
					
				}while (c2.moveToNext());
			}
		    list_all.get(j).setOrderDetail(mOrderDetail);
		    c2.close();
		    // The locations database is closed after each order's lookup rather than once at the
		    // end.
		    db_locations.onColse();
		}
		return list_all;
	}

	
	
	
	
}
