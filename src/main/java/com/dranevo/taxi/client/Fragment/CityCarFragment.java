/*
 * Runs the in-city taxi booking form: it shows pickup time, start and end addresses and the
 * rider's contact, and writes each user choice into the shared MainAttribute singleton under the
 * in-city flag. Clicks open pickers, popups or the address, contact and message screens, whose
 * results come back through onActivityResult by request code. onLocationResult picks one of three
 * panels from the located city and three stored parallel lists: the form, a phone-only booking
 * panel or a not-served notice. When no list is stored, it loads them through MyLineTask first.
 * The host MainActivity refreshes the form through its menu and page-scroll callbacks.
 */
package com.dranevo.taxi.client.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseFragment;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyLineTask;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 市内打车
 */
public class CityCarFragment extends BaseFragment implements View.OnClickListener, MyLineTask.OnLineFinishListener,MainActivity.OnMenuClickListener,MainActivity.MyOnPageScrolledListener
{
	private TextView tv_time, tv_start_address, tv_end_address;
	public TextView tv_telephone;
	private RelativeLayout timelayout, personlayout;
	public LinearLayout layout_tel;
	public TextView tv_no_incity;
	public ScrollView scrollview;
	private RelativeLayout layout_convert,layout_start_address,layout_end_address;
	private LinearLayout layout_start_collecte,layout_end_collecte;
	
	public TextView tv_city_tel;
	public ImageView iv_city_tel;
	
	
	/**
	 * Number shown in the phone-only panel and dialed by iv_city_tel; it stays empty until
	 * onLocationResult finds a matching city of type "2".
	 */
	public String xiadanTel = "";
	
	/**
	 * true为市内
	 */
	private boolean isCity = true;
	
	/**
	 * Kept for the located city name (loctionCity) and for the application context used to read
	 * stored values and strings.
	 */
	private MyApplication mApplication;
	private Context mContext;
	
	/**
	 * Shared order state; every getter and setter here passes isCity, which is never changed in
	 * this class, so only the in-city set of values is read or written.
	 */
	private MainAttribute main;
	/**
	 * Set when onLocationResult could not run, so that the next init() retries it once the views
	 * exist.
	 */
	private boolean isInit = false;
	private MainActivity mainActivity;
	
	/**
	 * True until MyLineTask reports success; after that, an empty stored city list shows the
	 * not-served notice instead of loading again.
	 */
	private boolean isLoadLine = true;
	/**
	 * 设置电话接口监听
	 * @param mOnTelInterfaceListener
	 */
	public void setOnTelInterfaceListener(OnTelInterfaceListener mOnTelInterfaceListener) {
		this.mOnTelInterfaceListener = mOnTelInterfaceListener;
	}

	/**
	 * Ignores its argument and simply clears the single listener slot.
	 */
	public void removeOnTelInterfaceListener(MainAttribute.OnContentFillingListener mOnContentFillingListener) {
		this.mOnTelInterfaceListener = null;
	}

	/**
	 * Told true when the phone-only panel is shown and false for the form or the not-served
	 * notice.
	 */
	public OnTelInterfaceListener mOnTelInterfaceListener;
	
	
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_citycar);
		mApplication = MyApplication.getInstance();
		mContext = mApplication.getApplicationContext();
		main = MainAttribute.getInstance();
		// The host must be MainActivity, since the cast would fail otherwise and its listener
		// registration is needed for page refreshes.
		mainActivity = (MainActivity) getActivity();
		mainActivity.setMyOnPageScrolledListener(this);
		// Views must be bound by init() before initView() fills them.
		init();
		initView();
	}

	private void init() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_telephone = (TextView) findViewById(R.id.tv_telephone);
		tv_no_incity = (TextView) findViewById(R.id.tv_no_incity);
		timelayout = (RelativeLayout) findViewById(R.id.timelayout);
		personlayout = (RelativeLayout) findViewById(R.id.personlayout);
		layout_convert = (RelativeLayout) findViewById(R.id.layout_convert);
		layout_start_address = (RelativeLayout) findViewById(R.id.layout_start_address);
		layout_end_address = (RelativeLayout) findViewById(R.id.layout_end_address);
		layout_start_collecte = (LinearLayout) findViewById(R.id.layout_start_collecte);
		layout_end_collecte = (LinearLayout) findViewById(R.id.layout_end_collecte);
		layout_tel = (LinearLayout) findViewById(R.id.layout_tel);
		tv_city_tel = (TextView) findViewById(R.id.tv_city_tel);
		iv_city_tel = (ImageView) findViewById(R.id.iv_city_tel);
		
		timelayout.setOnClickListener(this);
		personlayout.setOnClickListener(this);
		layout_convert.setOnClickListener(this);
		layout_start_address.setOnClickListener(this);
		layout_end_address.setOnClickListener(this);
		layout_start_collecte.setOnClickListener(this);
		layout_end_collecte.setOnClickListener(this);
		iv_city_tel.setOnClickListener(this);
		
		// Registered through a static setter, so this fragment receives OnMenuClick and refreshes
		// its labels.
		MainActivity.setOnMenuClickListener(this);
		
		if(isInit)
		{
			onLocationResult();
		}
	}

	public void initView() {
		main = MainAttribute.getInstance();
		
		mainActivity = (MainActivity) getActivity();
		
		mainActivity = (MainActivity) getActivity();
		
		// The tv_time check lets menu or page callbacks arrive before the views are bound without
		// failing.
		if (null != main && null != tv_time) {
								tv_time.setText(main.getTime());
								if(null != main.getStartName(isCity))
								{
									tv_start_address.setText(main.getStartName(isCity));
								}
								if(null != main.getEndName(isCity))
								{
									tv_end_address.setText(main.getEndName(isCity));
								}
								// An empty name is shown as the R.string.i text, giving for
								// example that text followed by "-" and the formatted number; a
								// missing or empty phone leaves the label as it was.
								if(main.getName() != null && main.getTel() != null && !main.getTel().equals(""))
								{
									tv_telephone.setText((main.getName().equals("") ? mContext.getString(R.string.i):main.getName()) + "-" + FormatUtil.onFormatTelephone(main.getTel()));
								}
						}
	}

	@Override
	public void onClick(View v) {
		// ClickFilter.filter() must pass, so clicks it rejects (for example rapid repeats) are
		// dropped.
		if(ClickFilter.filter())
		{
			switch (v.getId()) {
			case R.id.timelayout:
				DatePicker.getInstance(mContext).onShow(v, 2);
				// The scroll and confirm listeners are set after each show, replacing those left
				// by earlier clicks on the shared picker.
				DatePicker.getInstance(mContext).setOnDateScrollResultListener(new DatePicker.OnDateScrollResultListener() {
					
					@Override
					public void OnDateScrollResult(List<String> list,List<String> list_min,WheelView wl_day,WheelView wl_hour,WheelView wl_min) 
					{
					   // Day item 0 is used as the whole time text on confirm, so hour and minute
					   // go back to their first item; hour item i means hour i-1, as the confirm
					   // step shows.
					   switch (wl_day.getCurrentItem()) 
					   {
							case 0:
								wl_hour.setCurrentItem(0, true);
								wl_min.setCurrentItem(0, true);
								break;
							case 1:
								// Earliest pickup is now plus 1,200,000 ms (20 minutes); for
								// example 14:47 gives an earliest time of 15:07.
								long Time = DateFormat.getTime() + 2 * 10 * 60 * 1000;
								Calendar mCalendar = Calendar.getInstance();
								mCalendar.setTimeInMillis(Time);
								/**
								 * 当日只能预约当前时间的20分钟以后
								 */
								int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
								int minute = mCalendar.get(Calendar.MINUTE);
								// Taken when the chosen hour (item minus 1) is not later than the
								// earliest hour; item hour+1 then selects exactly the earliest
								// hour.
								if(wl_hour.getCurrentItem() - 1 <= hour)
								{
									wl_hour.setCurrentItem(hour + 1, true);
									// The minute is moved only when it is the placeholder item or
									// not later than the earliest minute. A later hour keeps the
									// chosen minute unless it is the placeholder item.
									if(wl_min.getCurrentItem() == 0 || Integer.parseInt(list_min.get(wl_min.getCurrentItem())) <= minute)
									{
										// The search skips item 0 and picks either the entry equal
										// to the earliest minute or the entry after one that lies
										// less than 5 below it; with a 5-minute list and minute
										// 27, entry "25" matches and its next item, "30", is
										// chosen. If nothing qualifies, num stays 0.
										int num = 0;
										for(int i = 1; i < list_min.size(); i ++)
										{
											int changeMinute = Integer.parseInt(list_min.get(i));
											if(minute == changeMinute)
											{
												num = i;
												break;
											}
											else if(minute > changeMinute)
											{
												if(minute - changeMinute < 5)
												{
													num = i + 1;
													break;
												}
											}
										}
										// num equals the size only when the last entry was within
										// 5 below the minute, as with "55" and minute 57, so the
										// hour moves up one more and the minute wraps to the first
										// real item.
										if(num == list_min.size())
										{
											wl_hour.setCurrentItem(hour + 2, true);
											num = 1;
										}
										wl_min.setCurrentItem(num, true);
									}
								}
								else if(wl_min.getCurrentItem() == 0)
								{
									wl_min.setCurrentItem(1, true);
								}
								break;
							// For later days any time is allowed, so only a first (placeholder)
							// item is moved to item 1.
							default:
								if(wl_hour.getCurrentItem() == 0)
								{
									wl_hour.setCurrentItem(1, true);
								}
								if(wl_min.getCurrentItem() == 0)
								{
									wl_min.setCurrentItem(1, true);
								}
								break;
						}
					}
				});
				DatePicker.getInstance(mContext).setOnDateConfirmListener(new DatePicker.OnDateConfirmListener() {
					
					@Override
					public void onDateConfirm(List<String> list, List<String> list_min,WheelView wl_day,WheelView wl_hour,WheelView wl_min,int estimate_time) 
					{
						if(wl_day.getCurrentItem() == 0)
						{
							main.setTime(list.get(wl_day.getCurrentItem()));
							tv_time.setText(main.getTime());
						}
						else
						{
							// Hour is passed as item minus 1 and minute as the parsed list_min
							// value, matching the offsets used in the scroll listener.
							main.setTime(DatePicker.getInstance(mContext).onTimeFormat(list.get(wl_day.getCurrentItem()), wl_hour.getCurrentItem() - 1, Integer.parseInt(list_min.get(wl_min.getCurrentItem()))));
							tv_time.setText(main.getTime());
						}
					}
				});
				break;
			case R.id.layout_start_address:
				/*
				 * 出发地址
				 */
				layout_start_address.setClickable(false);
				// The row stays unclickable until onActivityResult case 2 re-enables it, which
				// blocks a second address screen; without a location it is re-enabled at once.
				if (MainActivity.isLocation) {
					// Mode 1 with request code 2 marks a start address; the end address uses mode
					// 2 and code 3.
					startActivityForResult(new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 1).putExtra("extra_incity", true).putExtra("extra_cityopend", true), 2);
				} else {
					layout_start_address.setClickable(true);
					ToastUtil.showToast(mContext, R.string.islocation_fail);
				}
				break;
			case R.id.layout_end_address:
				/*
				 * 目的地
				 */
				layout_end_address.setClickable(false);
				if (MainActivity.isLocation) {
					startActivityForResult(new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 2).putExtra("extra_incity", true), 3);
				} else {
					layout_end_address.setClickable(true);
					ToastUtil.showToast(mContext, R.string.islocation_fail);
				}
				break;
			case R.id.layout_message:
				/**
				 * 留言
				 */
				startActivityForResult(new Intent(mContext,LeaveMessageActivity.class).putExtra("extra_message", 2), 5);
				break;
			case R.id.layout_convert:
				/**
				 * 交换地址
				 */
				main.onSwap(isCity);
				tv_start_address.setText(main.getStartName(isCity));
				tv_end_address.setText(main.getEndName(isCity));
				// Both labels are reset from the swapped values, and the end label is forced to
				// black because it now holds a real place.
				tv_end_address.setTextColor(mContext.getResources().getColor(R.color.black));
				break;
			case R.id.layout_start_collecte:
				/**
				 * 起始地址收藏地址
				 */
				CollecteAddressPop.getInstance(mContext).onShow(v);
				// Each map must hold the five address keys, and the longitude and latitude strings
				// must parse as doubles or Double.parseDouble throws.
				CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
					
					@Override
					public void onItemClick(List<Map<String, String>> list, int position) 
					{
						main.setStartName(list.get(position).get("address_name"), isCity);
						main.setStartCity(list.get(position).get("address_city"), isCity);
						main.setStartAddress(list.get(position).get("address_address"), isCity);
						main.setStartLongitude(Double.parseDouble(list.get(position).get("address_longitude")), isCity);
						main.setStartLatitude(Double.parseDouble(list.get(position).get("address_latitude")), isCity);
												
						// The label changes only for a non-empty name, so an empty saved name
						// keeps the old label on screen.
						if(!main.getStartName(isCity).equals(""))
						{
							tv_start_address.setText(main.getStartName(isCity));
						}
					}
				});
				break;
			case R.id.layout_end_collecte:
				/**
				 * 结束地址收藏地址
				 */
				CollecteAddressPop.getInstance(mContext).onShow(v);
				CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
					
					@Override
					public void onItemClick(List<Map<String, String>> list, int position) 
					{
						main.setEndName(list.get(position).get("address_name"), isCity);
						main.setEndCity(list.get(position).get("address_city"), isCity);
						main.setEndAddress(list.get(position).get("address_address"), isCity);
						main.setEndLongitude(Double.parseDouble(list.get(position).get("address_longitude")), isCity);
						main.setEndLatitude(Double.parseDouble(list.get(position).get("address_latitude")), isCity);
																		
						if(!main.getEndName(isCity).equals(""))
						{
							tv_end_address.setText(main.getEndName(isCity));
						}
					}
				});
				break;
			case R.id.personlayout:
				/**
				 * 呼叫人
				 */
				personlayout.setClickable(false);
				startActivityForResult(new Intent(mContext, ContactPersonActivity.class).putExtra("extra_contact_name", main.getName()).putExtra("extra_contact_phone", main.getTel()), 0);
				break;
			case R.id.layout_people:
				/**
				 * 人数
				 */
				/**
				 * 数量选择
				 */
				DatePicker.getInstance(mContext).onShowPeople(v, 4, mContext.getString(R.string.num_rule));
				DatePicker.getInstance(mContext).setOnConfirmListener(new DatePicker.OnConfirmListener() {
					
					@Override
					public void onConfirm(List<String> list, WheelView people) 
					{
						// The wheel item is zero-based, so item 0 stores a count of 1 rider.
						main.setCount(people.getCurrentItem() + 1);
					}
				});
				break;
				
			case R.id.iv_city_tel:
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + xiadanTel)));
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true when the views or a usable located city are missing, and otherwise picks the
	 * panel to show.
	 */
	public boolean onLocationResult() 
	{
		boolean isError = false;
		mApplication = MyApplication.getInstance();
		if(null != tv_start_address)
		{
			tv_start_address.setText(main.getStartName(isCity));
		}
		
		String str_incity_type = SharedPreUtil.getStringValue(mContext,SharedPreEncryptUtil.list_incity_type,"");
		String str_incity_phone = SharedPreUtil.getStringValue(mContext,SharedPreEncryptUtil.list_incity_phone,"");
		String str_incity_cn = SharedPreUtil.getStringValue(mContext,SharedPreEncryptUtil.list_incity_cn,"");
		// Stored lists are in "[a, b, c]" form, so brackets are stripped and the text split on
		// commas; the three lists are read as parallel by index.
		List<String> list_incity_type = Arrays.asList(str_incity_type.replace("[","").replace("]","").trim().split(","));
		List<String> list_incity_phone = Arrays.asList(str_incity_phone.replace("[","").replace("]","").trim().split(","));
		List<String> list_incity_cn = Arrays.asList(str_incity_cn.replace("[","").replace("]","").trim().split(","));
		
		// An empty located city or the default city name means no real location yet, so nothing is
		// decided.
		if( null != scrollview && null != tv_no_incity && null != layout_tel
			&&null != mApplication.loctionCity && !(mApplication.loctionCity.equals("")) && !(mApplication.loctionCity.equals(mContext.getString(R.string.default_city))))
		{
			// Splitting an empty string still gives one empty entry, so the size test always
			// passes and the bracket-stripped text is what shows whether any city is stored.
			if(null != list_incity_cn && list_incity_cn.size() > 0 && !str_incity_cn.replace("[","").replace("]","").equals(""))
			{
				// The not-served notice is the default, kept when no city matches or the matching
				// type is neither "1" nor "2".
				scrollview.setVisibility(View.GONE);
				tv_no_incity.setVisibility(View.VISIBLE);
				layout_tel.setVisibility(View.GONE);
				if(null != mOnTelInterfaceListener)
				{
					mOnTelInterfaceListener.onTelInterface(false);
				}
				for(int i = 0;i < list_incity_cn.size();i++)
				{
					String str_city = list_incity_cn.get(i).trim();
					// Both names go through ToCity.getCityName, so they are compared in the same
					// form.
					str_city = ToCity.getCityName(str_city);
					String str_location_city = mApplication.loctionCity.trim();
					str_location_city = ToCity.getCityName(str_location_city);
					if(str_city.equals(str_location_city))
					{
						if( list_incity_type.get(i).trim().equals("1"))
						{
							scrollview.setVisibility(View.VISIBLE);
							tv_no_incity.setVisibility(View.GONE);
							layout_tel.setVisibility(View.GONE);
							if(null != mOnTelInterfaceListener)
							{
								mOnTelInterfaceListener.onTelInterface(false);
							}
						}
						else if(list_incity_type.get(i).trim().equals("2"))
						{
							xiadanTel = list_incity_phone.get(i);
							tv_city_tel.setText(xiadanTel);
							scrollview.setVisibility(View.GONE);
							tv_no_incity.setVisibility(View.GONE);
							layout_tel.setVisibility(View.VISIBLE);
							if(null != mOnTelInterfaceListener)
							{
								mOnTelInterfaceListener.onTelInterface(true);
							}
						}
						// Only the first matching city is used.
						break;
					}
				}
			}
			else
			{
				// With no stored lists, MyLineTask is requested and onLineFinish reruns this
				// method once loading succeeds.
				if(isLoadLine)
				{
					MyLineTask.getInstance(mContext);
					MyLineTask.setOnLineFinishListener(this);
				}
				else
				{
					scrollview.setVisibility(View.GONE);
					tv_no_incity.setVisibility(View.VISIBLE);
					layout_tel.setVisibility(View.GONE);
					if(null != mOnTelInterfaceListener)
					{
						mOnTelInterfaceListener.onTelInterface(false);
					}
				}
			}
		}
		else
		{
			// Marks the check as pending, so init() calls this again on the next view creation.
			isInit = true;
			isError = true;
		}
		return isError;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 0 contact, 2 start address, 3 end address, 5 remark; the row tapped for
		// each is re-enabled even when no data comes back.
		switch (requestCode) {
		/**
		 * 选择乘车人
		 */
		case 0:
			personlayout.setClickable(true);
			if (data != null) {
				main.setTel(data.getStringExtra("telephone"));
				main.setName(data.getStringExtra("name"));
				
				// Unlike initView, a result needs both a non-empty name and a non-empty phone
				// before the label is changed.
				if(main.getName() != null && main.getTel() != null && !main.getName().equals("") && !main.getTel().equals(""))
				{
					tv_telephone.setText(main.getName() + "-" + FormatUtil.onFormatTelephone(main.getTel()));
				}
			}
			break;
		/**
		 * 选择起始地点
		 */
		case 2:
			layout_start_address.setClickable(true);
			if (data != null) {
				main.setStartCity(data.getStringExtra("address_city"), isCity);
				main.setStartAddress(data.getStringExtra("address_address"), isCity);
				// A missing coordinate is stored as 0.
				main.setStartLongitude(data.getDoubleExtra("address_longitude",0), isCity);
				main.setStartLatitude(data.getDoubleExtra("address_latitude",0), isCity);
				main.setStartName(data.getStringExtra("address_name"), isCity);
				if(!main.getStartName(isCity).equals(""))
				tv_start_address.setText(main.getStartName(isCity));
			}
			break;
		/**
		 * 选择终点地点
		 */
		case 3:
			layout_end_address.setClickable(true);
			if (data != null) {
				main.setEndCity(data.getStringExtra("address_city"), isCity);
				main.setEndAddress(data.getStringExtra("address_address"), isCity);
				main.setEndLongitude(data.getDoubleExtra("address_longitude",0), isCity);
				main.setEndLatitude(data.getDoubleExtra("address_latitude",0), isCity);
				main.setEndName(data.getStringExtra("address_name"), isCity);
				if(!main.getEndName(isCity).equals(""))
				{
					tv_end_address.setText(main.getEndName(isCity));
					tv_end_address.setTextColor(mContext.getResources().getColor(R.color.black));
				}
				LogUtils.e("", data.getStringExtra("address_address"));
			}
			break;
		/**
		 * 备注
		 */
		case 5:
			if (data != null) {
				main.setMessage_PC(data.getStringExtra("message"));
				// initView refreshes time, addresses and contact; the remark itself is only kept
				// in MainAttribute.
				initView();
			}
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnMenuClick() {
		initView();
	}

	@Override
	public void onLineFinish(boolean isisSuccess) 
	{
		// Success clears isLoadLine so the rerun can fall back to the not-served notice; failure
		// simply requests the lines again.
		if(isisSuccess)
		{
			isLoadLine = false;
			onLocationResult();
		}
		else
		{
			MyLineTask.getInstance(mContext);
			MyLineTask.setOnLineFinishListener(this);
		}
	}

	@Override
	public void onPageScrolled(int viewid) 
	{
		switch (viewid) {
		// Page 0 is this form, so showing it refreshes the labels and the panel choice.
		case 0:
			initView();
			onLocationResult();
			break;
		default:
			break;
		}
	}
}
