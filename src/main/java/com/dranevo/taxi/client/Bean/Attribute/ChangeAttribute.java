/*
 * Holds one shared set of order-form values: departure time, start and end places with cities,
 * addresses and coordinates, two passengers, flight, counts, goods and remarks for each order
 * mode. All callers reach it through getInstance. Most setters store their value and then call
 * onContentFilling, which passes the change to the one registered listener; a few setters store
 * without notifying. setAttribute copies an OfficialOrderList into the fields, onRestoreAttribute
 * resets them, and onSwap exchanges start and end. setAttribute and onRestoreAttribute write
 * through the static instance, so getInstance must have run before either is called.
 */
package com.dranevo.taxi.client.Bean.Attribute;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.DateFormat;

import java.util.Date;

public class ChangeAttribute {
	
	/**
	 * Shared instance, created on the first getInstance call without locking; setAttribute and
	 * onRestoreAttribute write to this object rather than to this.
	 */
	private static ChangeAttribute change;
	/**
	 * Only one listener is held: a later setOnContentFillingListener replaces the earlier one, and
	 * passing null turns notification off.
	 */
	public OnContentFillingListener mOnContentFillingListener;
	
	public interface OnContentFillingListener{
		public void onContentFilling();
	}
	
	public void setOnContentFillingListener(OnContentFillingListener hOnContentFillingListener){
		mOnContentFillingListener = hOnContentFillingListener;
	}
	
	/**
	 * Distinct request codes 0 to 7, one for each detail a screen can ask to pick or edit.
	 */
	public static final int	REQUEST_CODE_PERSON=0;//请求选择联系人
	public static final int	REQUEST_CODE_PERSON2=1;//请求选择联系人2
	public static final int	REQUEST_CODE_START_ADDRESS=2;//请求选择起点地址
	public static final int	REQUEST_CODE_END_ADDRESS=3;//请求选择终点地址
	public static final int	REQUEST_CODE_PLANE=4;//请求编辑航班信息
	public static final int	REQUEST_CODE_MESSAGE=5;//请求编辑备注信息
	public static final int	REQUEST_CODE_GOODS=6;//请求编辑货物信息
	public static final int	REQUEST_CODE_EDITNAME=7;//请求编辑姓名信息
	
	private String time 	 	 = "现在出发";//出发时间
	
	private String st_start_name = "";//起点名字
	private String st_start_city = "";//起点城市（没有对城市进行赋值！）
	private String st_start_address = "";//起点GPS地址
	private double st_start_longitude;//起点GPS经度
	private double st_start_latitude;//起点GPS纬度
	private String st_end_name = "";//终点名字
	private String st_end_city = "";//终点城市（没有对城市进行赋值！）
	private String st_end_address= "";//终点GPS地址
	private double st_end_longitude;//终点GPS经度
	private double st_end_latitude;//终点GPS纬度
	
	/**
	 * Starts as a default label until setAttribute or onRestoreAttribute replaces it with a real
	 * contact name.
	 */
	private String name = "本人";//乘车人1
	private String tel  ;//联系人1手机号
	private String name2= "";//乘车人2
	private String tel2 ;//联系人2手机号
	private String plane_numble;//航班号
	private int plane_status;//航班号的类型，1为出发，2为到达
	
	private int count;//乘车人数
	/**
	 * Starts at 1, and every clearing path in setAttribute and onRestoreAttribute sets it back to
	 * 1.
	 */
	private int count_bc = 1;//捕仓等候几小时
	
	private int goods_weight;//货物重量
	private int goods_volume;//货物体积
	
	private String message_kj = "";//快捷补充内容
	private String message_pc = "";//拼车补充内容
	private String message_bc = "";//捕仓补充内容
	
	private boolean isCBclause = true;//是否同意捕仓协议（默认同意）
	
	private int is_mutiple_oncar = 0;//是否添加乘车人0（默认没有），1有
	
	/**
	 * Returns the same object on every call, so all callers share its fields and its single
	 * listener.
	 */
	public static ChangeAttribute getInstance(){
		if(change==null){
			change = new ChangeAttribute();
		}
		return change;
	}
	
	public void setTime(String time){
		this.time = time;
		onContentFilling();
	}
	public String getTime(){
		return this.time;
	}
	
	
	public void setStartName(String st_start_name) {
		this.st_start_name = st_start_name;
		onContentFilling();
	}
	public String getStartName() {
		return st_start_name;
	}
	
	/**
	 * Stores without notifying the listener; getStartCity reads this value and may replace it.
	 */
	public void setStartCity(String st_start_city) {
		this.st_start_city = st_start_city;
	}
	/**
	 * When the stored city is null, empty, or contains a space, tab or hyphen, the city is derived
	 * from the start name and written back, so later calls return the stored result. For example,
	 * the name "Beijing Chaoyang" with an empty city gives "Beijing".
	 */
	public String getStartCity() {
		//如果没有对城市信息赋值，默认程序按照起点名字的规则截取一个值
		try{
			if (st_start_city == null || st_start_city.equals("")
					|| st_start_city.contains(" ") || st_start_city.contains("\t")
					|| st_start_city.contains("-")) {
				// Separators are tried in order: space, then tab, then hyphen; for "A-B C" the
				// space wins and gives "A-B". A name with none of them is used whole.
				if (st_start_name.contains(" ")) {
					st_start_city = st_start_name.substring(0, st_start_name.indexOf(" "));
				} else if (st_start_name.contains("\t")) {
					st_start_city = st_start_name.substring(0, st_start_name.indexOf("\t"));
				} else if (st_start_name.contains("-")) {
					st_start_city = st_start_name.substring(0, st_start_name.indexOf("-"));
				} else {
					st_start_city = st_start_name;
				}
			}
		}catch (Exception e) {
		}
		// If st_start_name is null, contains throws, the catch discards the exception, and the
		// city is returned unchanged, possibly null or empty.
		return st_start_city;
	}
	
	public void setStartAddress(String st_start_address) {
		this.st_start_address = st_start_address;
		onContentFilling();
	}
	public String getStartAddress() {
		return st_start_address;
	}
	
	public void setStartLongitude(double st_start_longitude) {
		this.st_start_longitude = st_start_longitude;
		onContentFilling();
	}
	public double getStartLongitude() {
		return st_start_longitude;
	}
	
	public void setStartLatitude(double st_start_latitude) {
		this.st_start_latitude = st_start_latitude;
		onContentFilling();
	}
	public double getStartLatitude() {
		return st_start_latitude;
	}
	
	public void setEndName(String st_end_name) {
		this.st_end_name = st_end_name;
		onContentFilling();
	}
	public String getEndName() {
		return st_end_name;
	}
	
	/**
	 * Stores without notifying; getEndCity may replace this value.
	 */
	public void setEndCity(String st_end_city) {
		this.st_end_city = st_end_city;
	}
	/**
	 * Same derivation as getStartCity, applied to st_end_name; a null end name likewise returns
	 * the stored city unchanged.
	 */
	public String getEndCity() {
		//如果没有对城市信息赋值，默认程序按照终点名字的规则截取一个值
		try {
			if (st_end_city == null || st_end_city.equals("")
					|| st_end_city.contains(" ") || st_end_city.contains("\t")
					|| st_end_city.contains("-")) {
				if (st_end_name.contains(" ")) {
					st_end_city = st_end_name.substring(0, st_end_name.indexOf(" "));
				} else if (st_end_name.contains("\t")) {
					st_end_city = st_end_name.substring(0, st_end_name.indexOf("\t"));
				} else if (st_end_name.contains("-")) {
					st_end_city = st_end_name.substring(0, st_end_name.indexOf("-"));
				} else {
					st_end_city = st_end_name;
				}
			}
		}catch (Exception e) {
		}
		return st_end_city;
	}
	
	public void setEndAddress(String st_end_address) {
		this.st_end_address = st_end_address;
		onContentFilling();
	}
	public String getEndAddress() {
		return st_end_address;
	}
	
	public void setEndLongitude(double st_end_longitude) {
		this.st_end_longitude = st_end_longitude;
		onContentFilling();
	}
	public double getEndLongitude() {
		return st_end_longitude;
	}
	
	public void setEndLatitude(double st_end_latitude) {
		this.st_end_latitude = st_end_latitude;
		onContentFilling();
	}
	public double getEndLatitude() {
		return st_end_latitude;
	}
	
	public void setName(String name) {
		this.name = name;
		onContentFilling();
	}
	public String getName() {
		return name;
	}
	
	public void setTel(String tel) {
		this.tel = tel;
		onContentFilling();
	}
	public String getTel() {
		return tel;
	}
	
	public void setName2(String name2) {
		this.name2 = name2;
		onContentFilling();
	}
	public String getName2() {
		return name2;
	}
	
	/**
	 * Like setMessage_KJ, the goods setters and setIs_mutiple_oncar, stores without calling
	 * onContentFilling.
	 */
	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}
	public String getTel2() {
		return tel2;
	}
	
	public void setMessage_KJ(String message) {
		message_kj = message;
	}
	public String getMessage_KJ(){
		return message_kj;
	}
	
	public void setMessage_PC(String message) {
		message_pc = message;
		onContentFilling();
	}
	public String getMessage_PC(){
		return message_pc;
	}
	
	public void setMessage_BC(String message) {
		message_bc = message;
		onContentFilling();
	}
	public String getMessage_BC(){
		return message_bc;
	}
	
	public void setGoodsWeight(int goods_weight) {
		this.goods_weight = goods_weight;
	}
	public int getGoodsWeight(){
		return goods_weight;
	}
	
	public void setGoodsVolume(int goods_volume) {
		this.goods_volume = goods_volume;
	}
	public int getGoodsVolume(){
		return goods_volume;
	}
	
	public void setCount(int count) {
		this.count = count;
		onContentFilling();
	}
	public int getCount(){
		return count;
	}
	
	//捕仓等候时间
	public void setCount_BC(int count) {
		this.count_bc = count;
		onContentFilling();
	}
	public int getCount_BC(){
		return count_bc;
	}
	
	/**
	 * 设置航班号类别
	 * @param status 1为起飞2为到达
	 */
	public void setPlaneStatus(int status){
		this.plane_status = status;
		onContentFilling();
	}
	public int getPlaneStatus(){
		return plane_status;
	}
	
	/**
	 * 设置航班号
	 * @param number 航班号
	 */
	public void setPlaneNumble(String number){
		this.plane_numble = number;
		onContentFilling();
	}
	public String getPlaneNumble(){
		return plane_numble;
	}
	
	/**
	 * 是否同意捕仓协议
	 * @param is 是否同意
	 */
	public void setIsCBclause(boolean is){
		this.isCBclause = is;
		onContentFilling();
	}
	public boolean getIsCBclause(){
		return isCBclause;
	}
	
	/**
	 * 是否添加乘车人
	 * @param is_mutiple_oncar
	 */
	public void setIs_mutiple_oncar(int is_mutiple_oncar){
		this.is_mutiple_oncar = is_mutiple_oncar;
	}
	public int getIs_mutiple_oncar(){
		return is_mutiple_oncar;
	}
	
	/**
	 * 起点终点互换
	 * 1,姓名，2，地址，3经纬度
	 */
	public void onSwap(){
		//swap 起点终点名字
		StringBuffer[] sb_name = {new StringBuffer(String.valueOf(st_start_name)),new StringBuffer(String.valueOf(st_end_name))};
		st_start_name = sb_name[1].toString();
		st_end_name = sb_name[0].toString();
		
		//swap 城市名字
		StringBuffer[] sb_city = {new StringBuffer(String.valueOf(st_start_city)),new StringBuffer(String.valueOf(st_end_city))};
		st_start_city = sb_city[1].toString();
		st_end_city = sb_city[0].toString();
		
		//swap 地址
		StringBuffer[] sb_address = {new StringBuffer(String.valueOf(st_start_address)),new StringBuffer(String.valueOf(st_end_address))};
		st_start_address = sb_address[1].toString();
		st_end_address = sb_address[0].toString();
		
		//swap 经度
		StringBuffer[] sb_longitude = {new StringBuffer(String.valueOf(st_start_longitude)),new StringBuffer(String.valueOf(st_end_longitude))};
		// Double.toString followed by Double.parseDouble returns exactly the same double, so
		// coordinates keep full precision.
		st_start_longitude = Double.parseDouble(sb_longitude[1].toString());
		st_end_longitude = Double.parseDouble(sb_longitude[0].toString());
		
		//swap 纬度
		StringBuffer[] sb_latitude = {new StringBuffer(String.valueOf(st_start_latitude)),new StringBuffer(String.valueOf(st_end_latitude))};
		st_start_latitude = Double.parseDouble(sb_latitude[1].toString());
		st_end_latitude = Double.parseDouble(sb_latitude[0].toString());
		onContentFilling();
	}
	
	/**
	 * 进入订单列表详情页面，设置公共属性
	 */
	public void setAttribute(OfficialOrderList mOfficialOrderList){
		
		// Compares the appointment time, as converted by DateFormat.onDate_Long, with the current
		// time in milliseconds; an equal time counts as past and gets the default text.
		if (DateFormat.onDate_Long(mOfficialOrderList.getAppoint_time()) > ((new Date().getTime()))) {
			change.setTime(DateFormat.onDateRemove_ss(mOfficialOrderList.getAppoint_time()));//出发时间
		} else {
			change.setTime("现在出发");//出发时间
		}
		
		change.setStartName(mOfficialOrderList.getOrderDetail().getStart().getAddress());//起点名字
		change.setStartCity("");//起点城市（没有对城市进行赋值！）
		change.setStartLatitude(mOfficialOrderList.getOrderDetail().getStart().getLocation().getLat());//起点GPS纬度
		change.setStartLongitude(mOfficialOrderList.getOrderDetail().getStart().getLocation().getLng());//起点GPS经度
		change.setEndName(mOfficialOrderList.getOrderDetail().getEnd().getAddress());//终点名字
		change.setEndCity("");//终点城市（没有对城市进行赋值！）
		change.setEndLatitude(mOfficialOrderList.getOrderDetail().getEnd().getLocation().getLat());//终点GPS纬度
		change.setEndLongitude(mOfficialOrderList.getOrderDetail().getEnd().getLocation().getLng());;//终点GPS经度
		change.setTel(mOfficialOrderList.getOrderDetail().getStart().getPhone());//联系人1手机号
		change.setTel2(mOfficialOrderList.getOrderDetail().getEnd().getPhone());//联系人2手机号
		change.setName(mOfficialOrderList.getOrderDetail().getStart().getName());//联系人1姓名
		change.setName2(mOfficialOrderList.getOrderDetail().getEnd().getName());//联系人2姓名
		// Integer.parseInt throws NumberFormatException on a null or non-numeric order_type,
		// leaving the fields set above in place. A number outside 0 to 3 reaches default and
		// leaves remarks and counts as they were.
		switch(Integer.parseInt(mOfficialOrderList.getOrder_type())){
			// Keeps the message as the carpool remark, clears the other two remarks and resets the
			// wait hours to 1; the carpool count is kept.
			case 0://拼车
				change.setMessage_KJ(null);//清空快捷补充说明
				change.setMessage_PC(mOfficialOrderList.getMessage());
				change.setMessage_BC(null);//清空捕仓说明
				change.setCount_BC(1);//清空捕仓人数
				break;
			// Keeps the message as the wait-mode remark, clears the other remarks and resets the
			// carpool count to 1; the wait hours are kept.
			case 1://捕仓
				change.setCount(1);//清空拼车人数
				change.setMessage_KJ(null);//清空快捷补充说明
				change.setMessage_PC(null);//清空拼车补充说明
				change.setMessage_BC(mOfficialOrderList.getMessage());
				break;
			// Keeps the message as the quick-order remark and resets the carpool and wait-mode
			// remarks and the wait hours; the carpool count is kept.
			case 2://快捷
				change.setMessage_KJ(mOfficialOrderList.getMessage());
				change.setMessage_PC(null);//清空拼车补充说明
				change.setMessage_BC(null);//清空捕仓说明
				change.setCount_BC(1);//清空捕仓人数
				break;
			// Drops the order message entirely and resets both counts to 1.
			case 3://清空所有补充说明
				change.setCount(1);//清空拼车人数
				change.setMessage_KJ(null);//清空快捷补充说明
				change.setMessage_PC(null);//清空拼车补充说明
				change.setMessage_BC(null);//清空捕仓说明
				change.setCount_BC(1);//清空捕仓人数
				break;
			default:
				break;
		}
	}
	
	/**
	 *置回初始化状态，清空订单
	 */
	public void onRestoreAttribute(){
		MyApplication mApplication = MyApplication.getInstance();
		change.setTime("现在出发");//出发时间
		
		change.setStartName("");//起点名字
		change.setStartCity("");//起点城市（没有对城市进行赋值！）
		change.setStartLatitude(0);//起点GPS纬度
		change.setStartLongitude(0);//起点GPS经度
		change.setEndName("");//终点名字
		change.setEndCity("");//终点城市（没有对城市进行赋值！）
		change.setEndLatitude(0);//终点GPS纬度
		change.setEndLongitude(0);;//终点GPS经度
		change.setTel(mApplication.getUserphone());//联系人1手机号
		change.setTel2("");//联系人2手机号
		change.setName(mApplication.getUserName());//联系人1姓名
		change.setName2("");//联系人2姓名
		
		change.setCount(1);//拼车人数
		change.setCount_BC(1);//捕仓人数
		change.setGoodsVolume(0);//货物体积
		change.setGoodsWeight(0);//货物重量
		
		// Remarks become null rather than the empty strings they start as, so readers of the
		// getters must handle null.
		change.setMessage_KJ(null);//清空快捷补充说明
		change.setMessage_PC(null);//清空拼车补充说明
		change.setMessage_BC(null);//清空捕仓说明
	}
	
	/**
	 * 通知主页填充
	 */
	public void onContentFilling() {
		if (mOnContentFillingListener != null) {
			mOnContentFillingListener.onContentFilling();
		}
	}
}
