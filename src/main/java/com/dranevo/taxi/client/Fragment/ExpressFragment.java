/*
 * Builds and edits an express-delivery order form: pickup time, sender and receiver addresses,
 * sender and receiver contacts, a message, and clause acceptance. All order data lives in the
 * shared MainAttribute singleton. initView copies that singleton into the views, and
 * onActivityResult writes results from the child screens into it before updating the matching
 * view. onCreateView must run init, which binds views and listeners, before initView, because
 * initView does nothing while tv_time is unbound. The form is also refreshed on menu clicks, on
 * page-scroll events with id 3, and after a message result.
 */
package com.dranevo.taxi.client.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseFragment;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for every tappable row, and also receives menu-click and
 * page-scroll callbacks from MainActivity.
 */
public class ExpressFragment extends BaseFragment implements
		View.OnClickListener,
		MainActivity.OnMenuClickListener,MainActivity.MyOnPageScrolledListener {

	private TextView tv_time;
	private TextView tv_end_address;
	private TextView tv_start_address;
	
	
	private RelativeLayout layout_start_address;
	private RelativeLayout timelayout;
	private RelativeLayout layout_end_address;
	private RelativeLayout layout_start_person;
	private RelativeLayout layout_end_person;
	//寄件人姓名、电话
	public TextView tv_start_person;
	//收件人姓名、电话
	private TextView tv_end_person;

	private TextView tv_message;
	private RelativeLayout layout_message;

	// 使用条款
	private TextView tv_clause;
	private CheckBox cb_clause;
	private MainActivity mainActivity;
	/**
	 * Shared singleton that holds the order being edited; every write here is seen by any other
	 * code reading MainAttribute.
	 */
	private MainAttribute main;
	private MyApplication mApplication;
	private Context mContext;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_express);
		mApplication = MyApplication.getInstance();
		mContext = mApplication.getApplicationContext();
		main = MainAttribute.getInstance();
		// Casts the host activity, so the fragment needs a MainActivity host or a
		// ClassCastException is thrown.
		mainActivity = (MainActivity)getActivity();
		//订阅页面发生切换的事件
		mainActivity.setMyOnPageScrolledListener(this);
		// 调用init方法和initView方法
		init();
		initView();

	}

	/**
	 * Binds every view field and attaches listeners; initView relies on these fields being
	 * non-null.
	 */
	private void init() {
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_clause = (TextView) findViewById(R.id.tv_clause);
		layout_start_address = (RelativeLayout) findViewById(R.id.layout_start_address);
		layout_end_address = (RelativeLayout) findViewById(R.id.layout_end_address);
		layout_start_person = (RelativeLayout) findViewById(R.id.layout_start_person);
		layout_end_person = (RelativeLayout) findViewById(R.id.layout_end_person);
		timelayout = (RelativeLayout) findViewById(R.id.timelayout);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_start_person = (TextView) findViewById(R.id.tv_start_person);
		tv_end_person = (TextView) findViewById(R.id.tv_end_person);
		tv_message = (TextView) findViewById(R.id.tv_message);
		cb_clause = (CheckBox) findViewById(R.id.cb_clause);
		layout_message =(RelativeLayout)findViewById(R.id.layout_message);
		
		cb_clause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isCheck) {
				// Only records the checkbox state in the singleton; nothing in this class reads it
				// back.
				main.setIsCBclause(isCheck);
			}
		});
		layout_start_address.setOnClickListener(this);
		layout_end_address.setOnClickListener(this);
		layout_start_person.setOnClickListener(this);
		layout_end_person.setOnClickListener(this);
		timelayout.setOnClickListener(this);
		tv_clause.setOnClickListener(this);
		layout_message.setOnClickListener(this);
		// Registers through a static setter on MainActivity rather than on the instance held in
		// mainActivity.
		MainActivity.setOnMenuClickListener(this);
	}

	/**
	 * Re-reads the singleton and the host each time. Start address, end address and message only
	 * replace the text when the stored value is non-null. The sender row shows an empty name as
	 * the R.string.i text, for example "<that text>-<formatted tel>". The receiver row is cleared
	 * unless both name2 and tel2 are non-empty.
	 */
	public void initView() {
		main = MainAttribute.getInstance();
		mainActivity = (MainActivity)getActivity();
		if (main == null || tv_time == null) {
		} else {
			tv_time.setText(main.getTime());
			if (main.getStartName() != null) {
				tv_start_address.setText(main.getStartName());
			}
			if (main.getEndName() != null) {
				tv_end_address.setText(main.getEndName());
			}
			if (main.getName() != null && main.getTel() != null
					&& !main.getTel().equals("")) {
				tv_start_person.setText((main.getName().equals("") ? mContext.getString(R.string.i)
						: main.getName())
						+ "-"
						+ FormatUtil.onFormatTelephone(main.getTel()));
			}
			if (main.getName2() != null && !main.getName2().equals("")
					&& main.getTel2() != null && !main.getTel2().equals("")) {
				tv_end_person.setText(main.getName2() + "-"
						+ FormatUtil.onFormatTelephone(main.getTel2()));
			} else {
				tv_end_person.setText("");
			}
			if(main.getMessage_KJ() != null){
				tv_message.setText(main.getMessage_KJ());
			}else{
				tv_message.setText("");
			}
		}
	}

	/**
	 * Returns true when the start-address view is not bound yet; otherwise copies the start name
	 * into it and returns false.
	 */
	public boolean onLocationResult() {
		boolean isError = false;
		if (tv_start_address != null) {
			tv_start_address.setText(main.getStartName());
		} else {
			isError = true;
		}
		return isError;
	}

	@Override
	public void onClick(View v) {
		// Only clicks that ClickFilter.filter() lets through are handled; any other click is
		// dropped.
		if (ClickFilter.filter()) {
			switch (v.getId()) {
			case R.id.timelayout:
				DatePicker.getInstance(mContext).onShow(v, 2);
				// The picker is one shared instance, so each tap on the time row replaces the
				// listeners set by the previous tap.
				DatePicker.getInstance(mContext).setOnDateScrollResultListener(new DatePicker.OnDateScrollResultListener(){

					@Override
					public void OnDateScrollResult(List<String> list,
							List<String> list_min, WheelView wl_day,
							WheelView wl_hour, WheelView wl_min) {
						// Keeps the wheels inside allowed values while scrolling. In the hour
						// wheel, index h+1 means hour h, which matches the -1 in onDateConfirm, so
						// index 0 is a separate entry. With day index 0, both hour and minute go
						// back to index 0.
						switch (wl_day.getCurrentItem()) {
						case 0:
							wl_hour.setCurrentItem(0, true);
							wl_min.setCurrentItem(0, true);
							break;
						case 1:
							// 最早可选时间为当前时间加20分钟
							long Time = DateFormat.getTime() + 1200000L;
							Calendar mCalendar = Calendar.getInstance();
							mCalendar.setTimeInMillis(Time);
							int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
							int minute = mCalendar.get(Calendar.MINUTE);
							if (wl_hour.getCurrentItem() <= hour+1) {
								wl_hour.setCurrentItem(hour+1, true);
								// Minutes are only re-snapped when the minute wheel sits on index
								// 0 or on a value no later than the earliest minute.
								if (wl_min.getCurrentItem() == 0 ||
										Integer.parseInt(list_min.get(wl_min.getCurrentItem())) <= minute) {
									int index = 0;
									// Index 0 of the minute list is never picked here. An exact
									// match selects that entry. A minute less than 5 past an entry
									// selects the next index: with 37 against an entry of 35, that
									// is 35's index + 1; past the last entry it moves to index 1 of
									// the next hour. With no hit, index stays 0.
									for (int i = 1; i < list_min.size(); i++) {
										int min = Integer.parseInt(list_min.get(i));
										if (minute == min) {
											index = i;
											break;
										}else{
											//下一个
											if (minute > min && (minute - min) < 5) {
												if (i + 1 < list_min.size()) {
													index = i+1;
												} else {
													// Once the earliest minute is past the last entry,
													// the hour wheel advances one more index, to the
													// following hour.
													wl_hour.setCurrentItem(hour+2, true);
													index = 1;
												}
												break;
											}
										}
									}
									wl_min.setCurrentItem(index, true);
								}
							} else if (wl_min.getCurrentItem() == 0) {
								wl_min.setCurrentItem(1, true);
							}
							break;
						// For any later day, neither wheel may stay on index 0.
						default:
							if (wl_hour.getCurrentItem() == 0) {
								wl_hour.setCurrentItem(1, true);
							}
							if (wl_min.getCurrentItem() == 0) {
								wl_min.setCurrentItem(1, true);
							}
							break;
						}
					}});
				DatePicker.getInstance(mContext).setOnDateConfirmListener(new DatePicker.OnDateConfirmListener(){

					@Override
					public void onDateConfirm(List<String> list,
							List<String> list_min, WheelView wl_day,
							WheelView wl_hour, WheelView wl_min,int estimate_time) {
						// Day index 0 stores that day entry itself as the time text. Other days
						// pass the day text, the hour index minus 1 and the parsed minute value to
						// onTimeFormat.
						if (wl_day.getCurrentItem() == 0) {
							main.setTime(list.get(wl_day.getCurrentItem()));
							tv_time.setText(main.getTime());
						} else {
							main.setTime(DatePicker.getInstance(mContext)
									.onTimeFormat(
											list.get(wl_day.getCurrentItem()),
											wl_hour.getCurrentItem()-1,
											Integer.parseInt(list_min.get(wl_min
													.getCurrentItem()))));
		
							tv_time.setText(main.getTime());
						}
					}});
		
				break;
			case R.id.layout_start_person:
				// Disabling the row blocks a second launch until onActivityResult re-enables it
				// for request code 0.
				layout_start_person.setClickable(false);
				startActivityForResult(
						new Intent(mContext,
								ContactPersonActivity.class).putExtra(
								"extra_contact_name", main.getName()).putExtra(
								"extra_contact_phone", main.getTel()), 0);
				break;
			case R.id.layout_start_address:
				layout_start_address.setClickable(false);
				// Request code 2. Only the start-address screen gets extra_cityopend, taken from
				// mainActivity.getCityNotOpened(false).
				startActivityForResult(new Intent(mContext,
						EditAddressActivity.class).putExtra(
						"extra_editaddress", 1).putExtra("extra_inkj", true)
						.putExtra("extra_cityopend",mainActivity.getCityNotOpened(false)), 2);
				break;
			case R.id.layout_end_person:
				
				layout_end_person.setClickable(false);
				// Request code 1 pre-fills the receiver contact, mirroring the sender flow that
				// uses code 0.
				startActivityForResult(
						new Intent(mContext,
								ContactPersonActivity.class).putExtra(
								"extra_contact_name", main.getName2()).putExtra(
								"extra_contact_phone", main.getTel2()), 1);
				
				
				break;
			case R.id.layout_end_address:
				layout_end_address.setClickable(false);
				// Request code 3 asks for the end address; the extras match the start-address
				// request except for the city flag.
				startActivityForResult(new Intent(mContext,
						EditAddressActivity.class).putExtra(
						"extra_editaddress", 2).putExtra("extra_inkj", true), 3);
				break;
			case R.id.tv_clause:
				// Opened with startActivity, so no result comes back for the clause screen.
				startActivity(new Intent(mContext,
						ClauseActivity.class).putExtra("extra_clause",1));
				break;
			case R.id.layout_message:
				// Request code 5; unlike the other rows, this row is not disabled while the screen
				// is open.
				startActivityForResult(new Intent(mContext,
						LeaveMessageActivity.class).putExtra("extra_message",1),5);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked: any return with a non-null Intent is applied. A null Intent
		// only re-enables the row.
		switch (requestCode) {
		case 0:
			layout_start_person.setClickable(true);
			if (data != null) {
				String name = data.getStringExtra("name");
				String tel = data.getStringExtra("telephone");
				// A contact with an empty or missing name or phone is ignored, so the previous
				// name and phone stay in place.
				if (name != null && tel != null && !name.equals("")
						&& !tel.equals("")) {
					main.setTel(tel);
					main.setName(name);
					String temp = FormatUtil.onFormatTelephone(main.getTel());
					tv_start_person.setText(main.getName() + "-" + temp);
				}
			}

			break;
		case 1:
			layout_end_person.setClickable(true);
			if (data != null) {
				String name = data.getStringExtra("name");
				String tel = data.getStringExtra("telephone");
				if (name != null && tel != null && !name.equals("")
						&& !tel.equals("")) {
					main.setTel2(tel);
					main.setName2(name);
					String temp = FormatUtil.onFormatTelephone(main.getTel2());
					tv_end_person.setText(main.getName2() + "-" + temp);
					tv_end_person.setTextColor(Color.BLACK);
				}
			}
			break;
		case 2:
			layout_start_address.setClickable(true);
			if (data != null) {
				main.setStartCity(data.getStringExtra("address_city"));
				main.setStartAddress(data.getStringExtra("address_address"));
				// Missing coordinate extras default to 0, and they are stored even when no name
				// was returned.
				main.setStartLongitude(data.getDoubleExtra("address_longitude",
						0));
				main.setStartLatitude(data
						.getDoubleExtra("address_latitude", 0));
				main.setStartName(data.getStringExtra("address_name"));
				// The view keeps its old text when the returned name is empty, even though the
				// singleton now holds the empty name.
				if (!main.getStartName().equals("")) {
					tv_start_address.setText(main.getStartName());
				}
			}
			break;
		case 3:
			layout_end_address.setClickable(true);
			if (data != null) {
				
				main.setEndCity(data.getStringExtra("address_city"));
				main.setEndAddress(data.getStringExtra("address_address"));
				main.setEndLongitude(data.getDoubleExtra("address_longitude", 0));
				main.setEndLatitude(data.getDoubleExtra("address_latitude", 0));
				main.setEndName(data.getStringExtra("address_name"));
				if (!main.getEndName().equals("")) {
					tv_end_address.setText(main.getEndName());
					tv_end_address.setTextColor(Color.BLACK);
				}
			}
			break;
		case 5:
			if(data !=null){
				main.setMessage_KJ(data.getStringExtra("message"));
				// Re-runs initView, which rewrites every field from the singleton and not only the
				// message.
				initView();
			}
			break;
		}
		// The superclass gets the result after this class's own handling, whatever the request
		// code.
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void OnMenuClick() {
		// A menu click reloads the whole form from the singleton.
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int viewid) {
		// Only viewid 3 triggers a refresh; every other page id is ignored.
		if(viewid == 3){
			initView();
		}
	}
}
