/*
 * Declares the table and column names that DBHelper builds its CREATE TABLE statements from. Being
 * interface fields, they are implicitly public, static and final. Implementers such as DBHelper
 * use them unqualified, and other code can reach them through the interface name. Changing a value
 * alters the schema only of newly created files, because existing files keep their columns until
 * DBHelper's onUpgrade recreates that table.
 */
package com.dranevo.taxi.client.DB.Util;

public interface DBcolumns {
	
	/**
	 * The address and contact tables use their own key names rather than "_id". Android's
	 * CursorAdapter needs a column named "_id", so a query on these tables must alias the key to
	 * feed one.
	 */
	static final String TABLE_ADDRESS = "table_address";
	static final String ADDRESS_ID = "address_id";
	static final String ADDRESS_NAME = "address_name";
	static final String ADDRESS_ADDRESS = "address_address";
	/**
	 * Latitude and longitude are declared text in DBHelper, so range comparisons on them compare
	 * strings, not numbers.
	 */
	static final String ADDRESS_LATITUDE = "address_latitude";  //纬度
	static final String ADDRESS_LONGITUDE = "address_longitude";
	static final String ADDRESS_CITY = "address_city";
	static final String ADDRESS_COLLECTION = "address_collection";
	
	static final String TABLE_CONTACTS = "table_contacts"; //常用联系人
	static final String CONTACTS_ID = "contacts_id";
	static final String CONTACTS_NAME = "contacts_name";
	static final String CONTACTS_COLLECTION = "contacts_collection";
	static final String CONTACTS_TEL = "contacts_tel";
	
	/**
	 * Several tables share names such as "order_id", "json" and "_id". Queries that join them must
	 * qualify these columns with the table.
	 */
	static final String TABLE_MESSAGE = "table_message"; // 离线消息
	static final String MESSAGE_ID = "_id";
	static final String MESSAGE_ORDER_ID = "order_id";
	static final String MESSAGE_TIME = "time";
	static final String MESSAGE_TYPE = "type";
	static final String MESSAGE_READ = "is_read";
	static final String MESSAGE_JSON = "json";
	
	static final String TABLE_COUPON = "table_coupon"; //优惠券
	/**
	 * Differs from COUPON_ID only by case. This one is the autoincrement key "_id", while
	 * COUPON_ID is the coupon's own id stored as text.
	 */
	static final String COUPON_id ="_id";
	static final String COUPON_ID ="coupon_id";
	static final String COUPON_SUM = "coupon_sum";
	static final String COUPON_EXPIRE_TIME = "coupon_expire_time";
	static final String COUPON_USABLETIME = "coupon_usabletime";
	static final String COUPON_USABLETYPE = "coupon_usabletype";
	static final String COUPON_USABLEORDER  = "coupon_usableorder";
	static final String COUPON_USABLELINE  = "coupon_usableline";
	
	static final String TABLE_RECOMMEN = "table_recommen"; //推荐短信
	static final String RECOMMEN_id ="_id";
	static final String RECOMMEN_PHONE ="recommen_phone";
	static final String RECOMMEN_NANE  ="recommen_name";
	static final String RECOMMEN_STATE  ="recommen_state";
	static final String RECOMMEN_HEADIMG  ="recommen_headimg";
	
	static final String TABLE_MYORDER = "table_myorder";  
	/**
	 * Same pattern as the coupon table: MYORDER_id is the local key "_id" and MYORDER_ID is the
	 * text column "myorder_id".
	 */
	static final String MYORDER_id ="_id"; 
	static final String MYORDER_ID ="myorder_id"; 
	static final String MYORDER_ORDER_ID ="order_id"; 
	static final String MYORDER_PASSENGER_ID ="passenger_id"; 
	static final String MYORDER_TC_ID = "tc_id";
	static final String MYORDER_TC_NAME = "tc_name";
	
	static final String MYORDER_ROUND_TRIP ="round_trip"; 
	static final String MYORDER_VEHICLE_ID ="vehicle_type_id"; 
	static final String MYORDER_CAR_SEATS ="car_seats"; 
	static final String MYORDER_ORDER_TYPE ="order_type"; 
	static final String MYORDER_ORDER_TIME ="order_time"; 
	static final String MYORDER_XIADAN_TIME ="xiadan_time"; 
	static final String MYORDER_LINE_ID ="line_id"; 
	static final String MYORDER_TRAVEL_TYPE ="travel_type"; 
	static final String MYORDER_COUPON_ID ="coupon_id"; 
	static final String MYORDER_ORDER_STATUS ="order_status";
	static final String MYORDER_AUDIT_STATUS = "audit_status";
	static final String MYORDER_VALUATE_STATUS = "valuate_status";
	static final String MYORDER_DRIVER_ID = "driver_id";
	static final String MYORDER_DRIVER_NAME = "driver_name";
	/**
	 * SQLite matches column names case-insensitively inside SQL, so "car_no" in a query still
	 * finds this column.
	 */
	static final String MYORDER_CAR_NO = "car_No";
	static final String MYORDER_DRIVER_PHONE = "driver_phone";
	static final String MYORDER_DRIVER_STAR = "driver_star";
	static final String MYORDER_DRIVER_MESSAGE = "driver_message";
	static final String MYORDER_PRICE = "price";
	static final String MYORDER_TOTALPRICE = "myorder_total_price";
	static final String MYORDER_ACTUALPRICE = "actual_price";
	static final String MYORDER_COUPONSUM = "coupon_sum";
	static final String MYORDER_SUGGEST = "suggest";
	static final String MYORDER_PURPOSE = "purpose";
	static final String MYORDER_REJECT_REASON = "reject_reason";
	static final String MYORDER_PAIDAN_VTYPE = "paidan_vtype";
	static final String MYORDER_OWN = "own_expense";
	static final String MYORDER_PAY_STATUS = "pay_status";
	static final String MYORDER_VTYPE = "vtype";
	static final String MYORDER_APPOINT_TYPE = "appoint_type";
	
	/**
	 * Every MYORDERING value equals its MYORDER counterpart, so ContentValues built with either
	 * set of keys fit both tables. Only the declared types in DBHelper differ.
	 */
	static final String TABLE_MYORDERING = "table_myordering";  
	static final String MYORDERING_id ="_id"; 
	static final String MYORDERING_ID ="myorder_id"; 
	static final String MYORDERING_ORDER_ID ="order_id"; 
	static final String MYORDERING_PASSENGER_ID ="passenger_id"; 
	static final String MYORDERING_TC_ID = "tc_id";
	static final String MYORDERING_TC_NAME = "tc_name";
	
	static final String MYORDERING_ROUND_TRIP ="round_trip"; 
	static final String MYORDERING_VEHICLE_ID ="vehicle_type_id"; 
	static final String MYORDERING_CAR_SEATS ="car_seats"; 
	static final String MYORDERING_ORDER_TYPE ="order_type"; 
	static final String MYORDERING_ORDER_TIME ="order_time"; 
	static final String MYORDERING_XIADAN_TIME ="xiadan_time"; 
	static final String MYORDERING_LINE_ID ="line_id"; 
	static final String MYORDERING_TRAVEL_TYPE ="travel_type"; 
	static final String MYORDERING_COUPON_ID ="coupon_id"; 
	static final String MYORDERING_ORDER_STATUS ="order_status";
	static final String MYORDERING_AUDIT_STATUS = "audit_status";
	static final String MYORDERING_VALUATE_STATUS = "valuate_status";
	static final String MYORDERING_DRIVER_ID = "driver_id";
	static final String MYORDERING_DRIVER_NAME = "driver_name";
	static final String MYORDERING_CAR_NO = "car_No";
	static final String MYORDERING_DRIVER_PHONE = "driver_phone";
	static final String MYORDERING_DRIVER_STAR = "driver_star";
	static final String MYORDERING_DRIVER_MESSAGE = "driver_message";
	static final String MYORDERING_PRICE = "price";
	static final String MYORDERING_TOTALPRICE = "myorder_total_price";
	static final String MYORDERING_ACTUALPRICE = "actual_price";
	static final String MYORDERING_COUPONSUM = "coupon_sum";
	static final String MYORDERING_SUGGEST = "suggest";
	static final String MYORDERING_PURPOSE = "purpose";
	static final String MYORDERING_REJECT_REASON = "reject_reason";
	static final String MYORDERING_PAIDAN_VTYPE = "paidan_vtype";
	static final String MYORDERING_OWN = "own_expense";
	static final String MYORDERING_PAY_STATUS = "pay_status";
	static final String MYORDERING_VTYPE = "vtype";
	static final String MYORDERING_APPOINT_TYPE = "appoint_type";
	
	/**
	 * This table's order link is "myorder_locations_order_id", not the "order_id" that the order
	 * tables use.
	 */
	static final String TABLE_MYORDER_LOCATIONS = "table_myorder_locations";  
	static final String MYORDER_LOCATIONS_id ="_id"; 
	static final String MYORDER_LOCATIONS_ORDER_ID ="myorder_locations_order_id"; 
	static final String MYORDER_LOCATIONS_START_ADDRESS ="myorder_locations_start_address";
	static final String MYORDER_LOCATIONS_START_LNG ="myorder_locations_start_lng";
	static final String MYORDER_LOCATIONS_START_LAT ="myorder_locations_start_lat";
	static final String MYORDER_LOCATIONS_START_NAME ="myorder_locations_start_name";
	static final String MYORDER_LOCATIONS_START_PHONE ="myorder_locations_start_phone";
	static final String MYORDER_LOCATIONS_END_ADDRESS ="myorder_locations_end_address";
	static final String MYORDER_LOCATIONS_END_LNG ="myorder_locations_end_lng";
	static final String MYORDER_LOCATIONS_END_LAT ="myorder_locations_end_lat";
	static final String MYORDER_LOCATIONS_END_NAME ="myorder_locations_end_name";
	static final String MYORDER_LOCATIONS_END_PHONE ="myorder_locations_end_phone";
	static final String MYORDER_LOCATIONS_VOLUME ="myorder_locations_volume"; 
	static final String MYORDER_LOCATIONS_WEIGHT ="myorder_locations_weight"; 
	static final String MYORDER_LOCATIONS_COUNT ="myorder_locations_count"; 
	/**
	 * These three belong to the locations table even though neither the constant names nor the
	 * values carry its prefix. DBHelper declares all three INTEGER.
	 */
	static final String MYORDER_MUTIPLE_ONCAR = "mutiple_oncar";
	static final String MYORDER_START_NEED_SMS = "start_need_sms";
	static final String MYORDER_END_NEED_SMS = "end_need_sms";
	
	
	/**
	 * The table's value is "table_cancel", not a name built from the constant.
	 */
	static final String TABLE_ORDER_CANCEL = "table_cancel";  
	static final String CENCEL_ID ="_id"; 
	static final String CENCEL_ORDER_ID ="order_id"; 
	static final String CANCEL_REASON ="cancel_reason";
	
	/**
	 * The station and route tables have identical column values, so the same keys and cursor code
	 * serve both and only the table name tells them apart.
	 */
	static final String TABLE_LINE = "table_line";  //站点数据表
	static final String LINE_ID ="_id"; 
	static final String LINE_NAME ="_name";
	static final String LINE_CN_NAME ="cn_name";
	static final String LINE_JSON = "json";
	
	static final String TABLE_LINESN = "table_linesn";  //线路数据表
	static final String LINESN_ID ="_id"; 
	static final String LINESN_NAME ="_name";
	static final String LINESN_CN_NAME ="cn_name";
	static final String LINESN_JSON = "json";
	
	static final String TABLE_UNPROCESSED = "table_unprocessed";  //用户未完成订单表
	static final String UNPROCESSED_id ="_id"; 
	static final String UNPROCESSED_ORDER_ID ="order_id"; 
	static final String UNPROCESSED_PASSENGER_ID ="passenger_id";
	static final String UNPROCESSED_PURPOSE ="purpose";
	static final String UNPROCESSED_ROUND_TRIP ="round_trip";
	static final String UNPROCESSED_VEHICLE_ID ="vehicle_type_id";
	static final String UNPROCESSED_DRIVER_ID ="driver_id";
	static final String UNPROCESSED_DRIVER_NAME ="driver_name";
	/**
	 * The value is "estimate_cost", and this table has no column called "price". Values copied
	 * from the order tables therefore have to be keyed by this name.
	 */
	static final String UNPROCESSED_PRICE ="estimate_cost";
	static final String UNPROCESSED_APPOINT_TIME ="appoint_time";
	
	/**
	 * Same values as the UNPROCESSED set for the shared fields, plus "pass_status".
	 */
	static final String TABLE_UNPROCESSED_RECORD = "table_unprocessed_record";  //用户功能记录表
	static final String UNPROCESSED_RECORD_id ="_id"; 
	static final String UNPROCESSED_RECORD_ORDER_ID ="order_id"; 
	static final String UNPROCESSED_RECORD_PASSENGER_ID ="passenger_id";
	static final String UNPROCESSED_RECORD_PURPOSE ="purpose";
	static final String UNPROCESSED_RECORD_ROUND_TRIP ="round_trip";
	static final String UNPROCESSED_RECORD_VEHICLE_ID ="vehicle_type_id";
	static final String UNPROCESSED_RECORD_DRIVER_ID ="driver_id";
	static final String UNPROCESSED_RECORD_DRIVER_NAME ="driver_name";
	static final String UNPROCESSED_RECORD_PRICE ="estimate_cost";
	static final String UNPROCESSED_RECORD_PASS_STATUS ="pass_status";
	static final String UNPROCESSED_RECORD_APPOINT_TIME ="appoint_time";
	
	/**
	 * Created both by onCreate and by DBHelper's upgrade for files below version 25.
	 */
	static final String TABLE_TAGMSG = "table_tagmsg"; //消息中心的消息id
	static final String TAG_ID = "_id";
	/**
	 * "_name" is also the value of LINE_NAME and LINESN_NAME.
	 */
	static final String TAG_NAME = "_name";
}
