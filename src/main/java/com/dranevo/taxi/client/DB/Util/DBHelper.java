/*
 * Opens the app's SQLite database through Android's SQLiteOpenHelper, picks a per-user file name,
 * and holds the CREATE TABLE statements for all fourteen tables, whose names come from DBcolumns.
 * Callers get a helper from getInstance. The platform runs onCreate the first time that helper
 * opens a file with no schema, and onUpgrade when the file's stored version is below DB_VERSION.
 * onCreate executes every statement string in turn. onUpgrade, for files older than version 25,
 * rebuilds only the two order tables and adds the tag table.
 */
package com.dranevo.taxi.client.DB.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper implements DBcolumns {
	/**
	 * Public and static, but getInstance overwrites it on every call, so it only ever holds the
	 * helper from the most recent call.
	 */
	public static DBHelper mInstance;
	private static final String DB_NAME = "bbxpc";
	/**
	 * Raising this makes the platform call onUpgrade on the next open of an existing file. Any
	 * change to the CREATE TABLE strings below therefore needs a matching step there, or older
	 * files keep their old columns.
	 */
	private static final int DB_VERSION = 25;
	/**
	 * getInstance passes DB_VERSION here, so uid "42" opens the file "42_bbxpc" at version 25.
	 */
	public DBHelper(Context context,int version,String uid) {
		super(context, uid +"_"+ DB_NAME , null, version);
	}
	public DBHelper(Context context) {
		super(context, DB_NAME , null, DB_VERSION);
	}
	/**
	 * Puts the uid after DB_NAME, the reverse order of the three-argument constructor, so uid "42"
	 * opens "bbxpc_42" and not the "42_bbxpc" file that getInstance uses.
	 */
	public DBHelper(Context context,String uid) {
		super(context, DB_NAME+"_" + uid , null, DB_VERSION);
	}
	/**
	 * The field is cleared first, so the null test always passes and each call returns a newly
	 * built helper. Null is checked before equals, so a null or empty uid falls back to the shared
	 * "bbxpc" file without a NullPointerException.
	 */
	public static synchronized DBHelper getInstance(Context context, String uid) {
		// 每次都重新创建，以便按当前用户打开对应的数据库
		mInstance = null;
		if (mInstance == null) {
				if(uid==null || uid.equals("")){mInstance = new DBHelper(context);
			}else{
				mInstance = new DBHelper(context,DB_VERSION,uid);}
		}
		return mInstance;
	}
	/**
	 * These strings are instance fields. SQLiteOpenHelper does not call onCreate from its
	 * constructor but on the first open, so by then they are initialized. Coordinates here are
	 * declared text.
	 */
	String sql_address = "CREATE TABLE " + TABLE_ADDRESS + " (" + ADDRESS_ID     // 地址本
			+ " INTEGER primary key autoincrement, "
			+ ADDRESS_NAME + " text" + "," + ADDRESS_ADDRESS + " text" + "," + ADDRESS_LONGITUDE
			+ " text" + "," + ADDRESS_LATITUDE + " text" + "," +ADDRESS_CITY + " text" + "," + ADDRESS_COLLECTION + " text)";
	String sql_contacts = "CREATE TABLE " + TABLE_CONTACTS +   //  常用联系人
			" (" + CONTACTS_ID + " INTEGER primary key autoincrement, "
			+ CONTACTS_NAME + " text" + "," + CONTACTS_COLLECTION + " text" + "," + CONTACTS_TEL + " text)";
	String sql_offline =  "CREATE TABLE "+TABLE_MESSAGE+" ("+// 离线消息
			MESSAGE_ID+" INTEGER primary key autoincrement, "
			+MESSAGE_ORDER_ID+" text"+","+MESSAGE_TIME+" text"+","
			+MESSAGE_TYPE+" INTEGER"+","+MESSAGE_READ+" text"+","+MESSAGE_JSON+" text)";
	String sql_coupon = "CREATE TABLE "+TABLE_COUPON+" ("+
			COUPON_id+" INTEGER primary key autoincrement, "
			+ COUPON_ID+" text"+","+COUPON_SUM+" text" + "," +  COUPON_EXPIRE_TIME+" text"
			+ ","+COUPON_USABLETIME+" text" + "," + COUPON_USABLETYPE +" text" + "," + COUPON_USABLEORDER + " text" 
			+ "," + COUPON_USABLELINE + " text)";
	String sql_recomen = "CREATE TABLE "+TABLE_RECOMMEN+" ("+   //推荐短信
			RECOMMEN_id+" INTEGER primary key autoincrement, "
			+ RECOMMEN_PHONE+" text"+","+RECOMMEN_NANE+" text" + "," +  RECOMMEN_STATE+" text"
			+ ","+RECOMMEN_HEADIMG+" text)";
	/**
	 * This table has the same columns as sql_myordering, but order and audit status use text
	 * affinity here and INTEGER there. As a result, ORDER BY on status puts 10 before 9 in this
	 * table and after it in the other.
	 */
	String sql_myorder = "CREATE TABLE "+TABLE_MYORDER+" ("+
			MYORDER_id+" INTEGER primary key autoincrement, "
			+MYORDER_ID+" text"+","
			+MYORDER_ORDER_ID+" text"+","
			+MYORDER_PASSENGER_ID+" text"+","
			+MYORDER_TC_ID+" text"+","
			+MYORDER_TC_NAME+" text"+","
			
			+MYORDER_ROUND_TRIP+" text"+","
			+MYORDER_VEHICLE_ID+" text"+","
			+MYORDER_CAR_SEATS+" text"+","
			+MYORDER_ORDER_TYPE+" text"+","
			+MYORDER_ORDER_TIME+" text"+","
			+MYORDER_XIADAN_TIME+" text"+","
			
			+MYORDER_LINE_ID+" text"+","
			+MYORDER_TRAVEL_TYPE+" text"+","
			+MYORDER_COUPON_ID+" text"+","
			+MYORDER_ORDER_STATUS+" text"+","
			+MYORDER_AUDIT_STATUS+" text"+","
			+MYORDER_VALUATE_STATUS+" text"+","
			+MYORDER_DRIVER_ID+" text"+","
			+MYORDER_DRIVER_NAME+" text"+","
			+MYORDER_CAR_NO+" text"+","
			
			+MYORDER_DRIVER_PHONE+" text"+","
			+MYORDER_DRIVER_STAR+" text"+","
			+MYORDER_DRIVER_MESSAGE+" text"+","
			+MYORDER_PRICE+" text"+","
			+MYORDER_TOTALPRICE+" text"+","
			+MYORDER_ACTUALPRICE+" text"+","
			+MYORDER_COUPONSUM+" text"+","
			+MYORDER_SUGGEST+" text"+","
			+MYORDER_PURPOSE+" text"+","
			+MYORDER_REJECT_REASON+" text"+","
			+MYORDER_PAIDAN_VTYPE+" text"+","
			+MYORDER_OWN+" text"+","
			+MYORDER_PAY_STATUS+" text"+","
			
			+MYORDER_VTYPE+" text"+","           //调度系统可接受的车型
			+MYORDER_APPOINT_TYPE+" text"+")";   //预约or非预约;
	
	String sql_myordering = "CREATE TABLE "+TABLE_MYORDERING+" ("+
			MYORDERING_id+" INTEGER primary key autoincrement, "
			+MYORDERING_ID+" text"+","
			+MYORDERING_ORDER_ID+" text"+","
			+MYORDERING_PASSENGER_ID+" text"+","
			+MYORDERING_TC_ID+" text"+","
			+MYORDERING_TC_NAME+" text"+","
			
			+MYORDERING_ROUND_TRIP+" text"+","
			+MYORDERING_VEHICLE_ID+" text"+","
			+MYORDERING_CAR_SEATS+" text"+","
			+MYORDERING_ORDER_TYPE+" text"+","
			+MYORDERING_ORDER_TIME+" text"+","
			+MYORDERING_XIADAN_TIME+" text"+","
			
			+MYORDERING_LINE_ID+" text"+","
			+MYORDERING_TRAVEL_TYPE+" text"+","
			+MYORDERING_COUPON_ID+" text"+","
			+MYORDERING_ORDER_STATUS+" INTEGER"+","   //订单状态
			+MYORDERING_AUDIT_STATUS+" INTEGER"+","   //审核状态
			+MYORDERING_VALUATE_STATUS+" text"+","
			
			+MYORDERING_DRIVER_ID+" text"+","
			+MYORDERING_DRIVER_NAME+" text"+","
			+MYORDERING_CAR_NO+" text"+","
			+MYORDERING_DRIVER_PHONE+" text"+","
			+MYORDERING_DRIVER_STAR+" text"+","
			+MYORDERING_DRIVER_MESSAGE+" text"+","
			
			+MYORDERING_PRICE+" text"+","
			+MYORDERING_TOTALPRICE+" text"+","
			+MYORDERING_ACTUALPRICE+" text"+","
			+MYORDERING_COUPONSUM+" text"+","
			
			+MYORDERING_SUGGEST+" text"+","
			+MYORDERING_PURPOSE+" text"+","
			+MYORDERING_REJECT_REASON+" text"+","
			+MYORDERING_PAIDAN_VTYPE+" text"+","
			+MYORDERING_OWN+" text"+","
			
			+MYORDERING_PAY_STATUS+" text"+","   //支付状态
			+MYORDERING_VTYPE+" text"+","           //调度系统可接受的车型
			+MYORDERING_APPOINT_TYPE+" text"+")";   //预约or非预约;
	
	/**
	 * Volume, weight, count, the on-car flag and the two SMS flags get INTEGER affinity. Rows link
	 * to an order only through a text column, since no foreign key is declared.
	 */
	String sql_myorder_locations = "CREATE TABLE "+TABLE_MYORDER_LOCATIONS+" ("+   //详情——订单地址
			MYORDER_LOCATIONS_id+" INTEGER primary key autoincrement, "
			+MYORDER_LOCATIONS_ORDER_ID+" text"+","
			+MYORDER_LOCATIONS_START_ADDRESS+" text"+","
			+MYORDER_LOCATIONS_START_LNG+" text"+","
			+MYORDER_LOCATIONS_START_LAT+" text"+","
			
			+MYORDER_LOCATIONS_START_NAME+" text"+","
			+MYORDER_LOCATIONS_START_PHONE+" text"+","
			+MYORDER_LOCATIONS_END_ADDRESS+" text"+","
			+MYORDER_LOCATIONS_END_LNG+" text"+","
			+MYORDER_LOCATIONS_END_LAT+" text"+","
			
			+MYORDER_LOCATIONS_END_NAME+" text"+","
			+MYORDER_LOCATIONS_END_PHONE+" text"+","
			+MYORDER_LOCATIONS_VOLUME+" INTEGER"+","
			+MYORDER_LOCATIONS_WEIGHT+" INTEGER"+","
			+MYORDER_LOCATIONS_COUNT+" INTEGER"+","
			 
			+MYORDER_MUTIPLE_ONCAR+" INTEGER"+","
			+MYORDER_START_NEED_SMS+" INTEGER"+","
			+MYORDER_END_NEED_SMS+" INTEGER"+")";
	
	String sql_order_cencel= "CREATE TABLE "+TABLE_ORDER_CANCEL+" ("+  //取消的订单
			CENCEL_ID+" INTEGER primary key autoincrement, "
			+CENCEL_ORDER_ID+" text"+","
			+CANCEL_REASON+" text"+")";
	
	/**
	 * The station table here and the route table below have identical column sets and differ only
	 * in table name.
	 */
	String sql_line = "CREATE TABLE "+TABLE_LINE+" ("+  //站点数据表
			LINE_ID+" INTEGER primary key autoincrement, "
			+LINE_NAME+" text"+","
			+LINE_CN_NAME+" text"+","
			+LINE_JSON+" text"+")";
	
	String sql_linesn = "CREATE TABLE "+TABLE_LINESN+" ("+  //线路数据表
			LINESN_ID+" INTEGER primary key autoincrement, "
			+LINESN_NAME+" text"+","
			+LINESN_CN_NAME+" text"+","
			+LINESN_JSON+" text"+")";
	
	String sql_unprocessed = "CREATE TABLE "+TABLE_UNPROCESSED+" ("+  //用户未完成订单表
							UNPROCESSED_id+" INTEGER primary key autoincrement, "
							+UNPROCESSED_ORDER_ID+" text"+","
							+UNPROCESSED_PASSENGER_ID+" text"+","
							+UNPROCESSED_PURPOSE+" text"+","
							+UNPROCESSED_ROUND_TRIP+" text"+","
							+UNPROCESSED_VEHICLE_ID+" text"+","
							+UNPROCESSED_DRIVER_ID+" text"+","
							+UNPROCESSED_DRIVER_NAME+" text"+","
							+UNPROCESSED_PRICE+" text"+","
							+UNPROCESSED_APPOINT_TIME+" text"+")";
	
	String sql_unprocessed_record = "CREATE TABLE "+TABLE_UNPROCESSED_RECORD+" ("+  //用户功能记录表
			UNPROCESSED_RECORD_id+" INTEGER primary key autoincrement, "
			+UNPROCESSED_RECORD_ORDER_ID+" text"+","
			+UNPROCESSED_RECORD_PASSENGER_ID+" text"+","
			+UNPROCESSED_RECORD_PURPOSE+" text"+","
			+UNPROCESSED_RECORD_ROUND_TRIP+" text"+","
			+UNPROCESSED_RECORD_VEHICLE_ID+" text"+","
			+UNPROCESSED_RECORD_DRIVER_ID+" text"+","
			+UNPROCESSED_RECORD_DRIVER_NAME+" text"+","
			+UNPROCESSED_RECORD_PRICE+" text"+","
			+UNPROCESSED_RECORD_PASS_STATUS+" text"+","
			+UNPROCESSED_RECORD_APPOINT_TIME+" text"+")";
	
	String sql_tag_message = "CREATE TABLE "+TABLE_TAGMSG+" ("+ //消息中心的消息id
			TAG_ID+" INTEGER primary key autoincrement, "
			+TAG_NAME+" text"+")";
	
	/**
	 * SQLiteOpenHelper runs this inside a transaction. If any statement throws, no table is kept
	 * and the version stays unset, so the next open tries again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql_address);
		db.execSQL(sql_contacts);
		db.execSQL(sql_offline);
		db.execSQL(sql_coupon);
		db.execSQL(sql_recomen);
		db.execSQL(sql_myorder);
		db.execSQL(sql_myordering);
		db.execSQL(sql_myorder_locations);
		db.execSQL(sql_order_cencel);
		db.execSQL(sql_line);
		db.execSQL(sql_linesn);
		db.execSQL(sql_unprocessed);
		db.execSQL(sql_unprocessed_record);
		db.execSQL(sql_tag_message);
	}
	/**
	 * The pattern is filled with a table name by String.format. "if exists" lets the drop succeed
	 * on files where the table is absent.
	 */
	private static final String DROP_TABLE = "drop table if exists %s";
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("", oldVersion+",,,"+newVersion);
		// A file stored at version 24 takes this branch, while one already at 25 never reaches
		// onUpgrade. Tables outside this branch keep their rows.
		if (oldVersion < 25){
			String DROP_TABLE_TABLE_MYORDER = String.format(DROP_TABLE, TABLE_MYORDER);
			String DROP_TABLE_TABLE_MYORDERING = String.format(DROP_TABLE, TABLE_MYORDERING);
			// Dropping discards every stored order row. Both tables are then rebuilt empty from
			// the current definitions, which is how older files receive the new columns.
			db.execSQL(DROP_TABLE_TABLE_MYORDER);
			db.execSQL(DROP_TABLE_TABLE_MYORDERING);
			Log.e("", "升级数据库");
			db.execSQL(sql_myorder);
			db.execSQL(sql_myordering);
			// The tag table is created with neither a drop nor IF NOT EXISTS, so this step expects
			// it to be absent below version 25. If it exists, execSQL throws and the transaction
			// rolls back the drops too.
			db.execSQL(sql_tag_message);}
	}
}
