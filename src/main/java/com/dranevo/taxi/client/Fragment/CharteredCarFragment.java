/*
 * Screen for booking a chartered car: it reads and writes the order fields held in the shared
 * MainAttribute singleton and keeps the on-screen labels in step with them. onCreateView inflates
 * the layout, then init finds the views and wires the listeners, then initView copies the
 * singleton's values into the labels. Clicks open time and passenger pickers, saved-address
 * popups, or sub-activities. Each popup or picker writes its choice straight into the singleton,
 * while sub-activity results come back through onActivityResult keyed by request code.
 * MainActivity calls back on menu clicks and page scrolls so the form is refreshed from the
 * singleton whenever it may have changed elsewhere.
 */
package com.dranevo.taxi.client.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseFragment;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Package:com.dranevo.taxi.client.Fragment
 * @ClassName: CharteredCarFragment
 * @Description: 包车
 */
public class CharteredCarFragment extends BaseFragment implements View.OnClickListener, MainActivity.OnMenuClickListener, MainActivity.MyOnPageScrolledListener {
	private MainActivity mainActivity;
	private MyApplication mApplication;
	/**
	 * Shared order state; every picker, popup and activity result writes here, and initView reads
	 * from here.
	 */
	private MainAttribute main;
	private Context mContext;
	private RelativeLayout layout_plane, layout_convert, layout_people;
	private RelativeLayout timelayout, personlayout;
	private RelativeLayout layout_start_address, layout_end_address;
	private RelativeLayout layout_message;
	private LinearLayout layout_start_collecte, layout_end_collecte;
	// 时间text
	private TextView tv_time;
	// 航班信息
	private TextView tv_plane_numble, tv_plane_time;
	// 起始地点、终点地点
	private TextView tv_start_address, tv_end_address;
	// 联系人，联系人电话
	public TextView tv_telephone;
	// 乘车人数、备注
	private TextView tv_people_number, tv_message;
	// 航班信息删除
	private ImageView iv__plane_delete;
	// 是否多处上车（is_mutiple_oncar）
	private CheckBox cb_clause;
	/**
	 * Notice shown when the multiple-boarding box is ticked; built once in init and reused for
	 * every tick.
	 */
	MyAlertDailog dialog;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_charteredcar);
		mApplication = MyApplication.getInstance();
		mContext = mApplication.getApplicationContext();
		main = MainAttribute.getInstance();
		mainActivity = (MainActivity) getActivity();
		// Registers for page-scroll callbacks so onPageScrolled can refresh this page when it
		// comes into view.
		mainActivity.setMyOnPageScrolledListener(this);
		// init must run before initView, because initView skips all work while the views are still
		// null.
		init();//初始化
		initView();

	}

	private void init() {
		// Single-button dialog whose only action closes it.
		dialog = new MyAlertDailog(getActivity());
		dialog.setTitle(mContext.getString(R.string.mydailog_title));
		dialog.setContent(mContext.getString(R.string.mydailog_content_diff_oncar));
		dialog.setSingle(mContext.getString(R.string.mydailog_know));
		dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

			@Override
			public void onClickSingle() {
				dialog.dismiss();
			}
		});
		//获得组件
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_plane_numble = (TextView) findViewById(R.id.tv_plane_numble);
		tv_plane_time = (TextView) findViewById(R.id.tv_plane_time);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_telephone = (TextView) findViewById(R.id.tv_telephone);
		tv_people_number = (TextView) findViewById(R.id.tv_people_number);
		tv_message = (TextView) findViewById(R.id.tv_message);

		timelayout = (RelativeLayout) findViewById(R.id.timelayout);
		personlayout = (RelativeLayout) findViewById(R.id.personlayout);
		layout_plane = (RelativeLayout) findViewById(R.id.layout_plane);
		layout_convert = (RelativeLayout) findViewById(R.id.layout_convert);
		layout_people = (RelativeLayout) findViewById(R.id.layout_people);
		layout_start_address = (RelativeLayout) findViewById(R.id.layout_start_address);
		layout_end_address = (RelativeLayout) findViewById(R.id.layout_end_address);
		layout_message = (RelativeLayout) findViewById(R.id.layout_message);

		layout_start_collecte = (LinearLayout) findViewById(R.id.layout_start_collecte);
		layout_end_collecte = (LinearLayout) findViewById(R.id.layout_end_collecte);

		iv__plane_delete = (ImageView) findViewById(R.id.iv__plane_delete);
		cb_clause = (CheckBox) findViewById(R.id.cb_clause);

		//设置点击监听
		timelayout.setOnClickListener(this);
		personlayout.setOnClickListener(this);
		layout_people.setOnClickListener(this);
		layout_start_address.setOnClickListener(this);
		layout_end_address.setOnClickListener(this);
		layout_convert.setOnClickListener(this);
		layout_start_collecte.setOnClickListener(this);
		layout_end_collecte.setOnClickListener(this);
		iv__plane_delete.setOnClickListener(this);
		layout_message.setOnClickListener(this);
		MainActivity.setOnMenuClickListener(this);
		// The box starts from the stored flag, where 1 means ticked and any other value means
		// unticked.
		cb_clause.setChecked(main.getIs_mutiple_oncar() == 1);
		cb_clause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isCheck) {
				// Only changes made while the box is being pressed are handled, so a checked state
				// set from code neither rewrites the flag nor shows the notice.
				if (v.isPressed()) {
					main.setIs_mutiple_oncar(isCheck ? 1 : 0);
					if (isCheck && dialog != null && !dialog.isShowing()) {//勾选，提示
						dialog.show();
					}
				}
			}
		});
	}

	//从MainAttribute获取信息并设置
	public void initView() {
		// The singleton and activity are fetched again because this method is also called from
		// callbacks well after onCreateView.
		main = MainAttribute.getInstance();
		mainActivity = (MainActivity) getActivity();
		// A null tv_time means init has not run yet; in that case nothing is filled.
		if (main != null && tv_time != null) {
			tv_time.setText(main.getTime());
			if (main.getStartName() != null) {
				tv_start_address.setText(main.getStartName());
			}
			if (main.getEndName() != null) {
				tv_end_address.setText(main.getEndName());
			}
			if (main.getName() != null && main.getTel() != null && !main.getTel().equals("")) {
				// If the contact name is empty, the R.string.i text is shown in its place,
				// followed by a dash and the formatted phone number.
				tv_telephone.setText((main.getName().equals("") ? mContext.getString(R.string.i) : main.getName()) + "-"
						+ FormatUtil.onFormatTelephone(main.getTel()));
			}
			// Passenger count is inserted into the num_car format string.
			tv_people_number.setText(String.format(mContext.getString(R.string.num_car), main.getCount_BC()));
			if (main.getMessage_BC() != null) {
				tv_message.setText(main.getMessage_BC());
			} else {
				tv_message.setText("");
			}
			// When flight data is present (non-zero status), the time and destination come from
			// the flight, so both of those rows stop taking clicks. The flight delete button makes
			// them clickable again.
			if (main.getPlaneStatus() != 0) {
				layout_end_address.setClickable(false);
				timelayout.setClickable(false);
				//航班
				layout_plane.setVisibility(View.VISIBLE);
				tv_plane_numble.setText(main.getPlaneNumble());
				tv_plane_time.setText(main.getTime());
			} else {
				layout_plane.setVisibility(View.GONE);
			}
		}

	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Clicks are handled only when ClickFilter.filter() returns true.
		if (ClickFilter.filter()) {
			switch (v.getId()) {//地址页面及时间选择页面
				case R.id.timelayout://时间选择
					// Listeners are attached again on every open. The picker is a shared instance,
					// so the newest listeners take the place of whatever another caller set.
					DatePicker.getInstance(mContext).onShow(v, 2);//弹出picker
					//滑轮滑动监听，根据“天”的变化设置“小时”、“分钟”,同一天 设置 小时和分钟在当前时间加20分钟之后
					DatePicker.getInstance(mContext).setOnDateScrollResultListener(new DatePicker.OnDateScrollResultListener() {//滚轮变化
								@Override
								public void OnDateScrollResult(List<String> list, List<String> list_min, WheelView wl_day,
																			 WheelView wl_hour, WheelView wl_min) {
									// The wheels carry a placeholder at item 0, and hour item i
									// stands for hour i-1, as onDateConfirm below shows. This
									// handler pushes the hour and minute wheels off invalid
									// choices whenever any wheel moves.
									switch (wl_day.getCurrentItem()) {
										case 0://当天
											// Day item 0 needs no hour or minute, so both wheels
											// go back to the placeholder.
											wl_hour.setCurrentItem(0, true);
											wl_min.setCurrentItem(0, true);
											break;
										case 1://同一天加20分钟
											// Earliest allowed time is now plus 20 minutes. For
											// example, at 10:50 that gives hour 11 and minute 10.
											long Time = DateFormat.getTime() + 20 * 60 * 1000;//当前毫秒数加20分钟
											Calendar mCalendar = Calendar.getInstance();//创建Calendar类的实例
											mCalendar.setTimeInMillis(Time);//设置为20分钟之后的当前系统时间值
											int hour = mCalendar.get(Calendar.HOUR_OF_DAY);//获取小时
											int minute = mCalendar.get(Calendar.MINUTE);//获取分钟数
											// If the chosen hour is at or before the earliest
											// hour, the hour wheel jumps to item hour+1, which is
											// the earliest hour itself. In the example that is
											// item 12, meaning 11 o'clock.
											if (wl_hour.getCurrentItem() - 1 <= hour) {// 20分钟之后的小时数滞后于当前小时数
												wl_hour.setCurrentItem(hour + 1, true);//设置小时
												// The minute is corrected only when the minute wheel
												// is on its placeholder or on a slot at or before
												// the earliest minute.
												if (wl_min.getCurrentItem() == 0
														|| Integer.parseInt(list_min.get(wl_min.getCurrentItem())) <= minute) {//现在滑轮的分钟值未设置或者小于当前分钟值
													int index = 0;
													// Searches from item 1 for the first slot that
													// equals the earliest minute, or for a slot at most
													// 4 minutes before it, in which case the following
													// slot is taken. For instance, with a slot of 35 and
													// a minute of 37, the slot after 35 is chosen. If
													// nothing matches, index stays 0.
													for (int i = 1; i < list_min.size(); i++) {
														int min = Integer.parseInt(list_min.get(i));
														if (minute == min) {
															index = i;
															break;
														} else if (minute > min) {
															if (minute - min < 5) {
																index = i + 1;
																break;
															}
														}
													}
													// If the slot after the last one was picked, the
													// choice rolls over to the first minute slot of the
													// next hour.
													if (index == list_min.size()) {
														wl_hour.setCurrentItem(hour + 2, true);
														index = 1;
													}
													wl_min.setCurrentItem(index, true);
												}
											} else if (wl_min.getCurrentItem() == 0) {
												wl_min.setCurrentItem(1, true);
											}
											break;
										default:
											// Other days allow any time, but both wheels must
											// leave the placeholder item.
											if (wl_hour.getCurrentItem() == 0) {
												wl_hour.setCurrentItem(1, true);
											}
											if (wl_min.getCurrentItem() == 0) {
												wl_min.setCurrentItem(1, true);
											}
											break;
									}
								}
							});
					DatePicker.getInstance(mContext).setOnDateConfirmListener(new DatePicker.OnDateConfirmListener() {

						@Override
						public void onDateConfirm(List<String> list, List<String> list_min, WheelView wl_day,
																			WheelView wl_hour, WheelView wl_min, int estimate_time) {
							// For day item 0, the stored time is that day entry's text alone.
							// Otherwise the day text, the hour (wheel item minus 1) and the parsed
							// minute slot are combined by onTimeFormat.
							if (wl_day.getCurrentItem() == 0) {
								main.setTime(list.get(wl_day.getCurrentItem()));
								tv_time.setText(main.getTime());
							} else {
								main.setTime(DatePicker.getInstance(mContext).onTimeFormat(list.get(wl_day.getCurrentItem()),
										wl_hour.getCurrentItem() - 1, Integer.parseInt(list_min.get(wl_min.getCurrentItem()))));
								tv_time.setText(main.getTime());
							}
						}
					});

					break;
				case R.id.layout_start_address:// 起始点
					// The row is disabled until request code 2 comes back in onActivityResult, so
					// repeated taps cannot open the editor more than once.
					layout_start_address.setClickable(false);
					startActivityForResult(
							new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 1)
							.putExtra("extra_cityopend", mainActivity.getCityNotOpened(false)), 2);
					break;
				case R.id.layout_end_address:// 终点
					// Re-enabled when request code 3 returns.
					layout_end_address.setClickable(false);
					startActivityForResult(
							new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 2),
							3);
					break;
				case R.id.layout_message:// 备注
					// This row is not disabled while the message editor is open; its result
					// arrives as request code 5.
					startActivityForResult(
							new Intent(mContext, LeaveMessageActivity.class).putExtra("extra_message", 3), 5);
					break;
				case R.id.iv__plane_delete:
					layout_plane.setVisibility(View.GONE);
					layout_end_address.setClickable(true);
					timelayout.setClickable(true);
					// Clearing the flight status sets the status to 0, so initView will hide the
					// flight block again.
					main.setPlaneStatus(0);
					break;
				case R.id.layout_convert:// 起始点与终点互转
					// onSwap exchanges the start and end data in the singleton; both labels are
					// then re-read from it.
					main.onSwap();
					tv_start_address.setText(main.getStartName());
					tv_end_address.setText(main.getEndName());
					// The end label is turned black because it now holds an address taken from the
					// start field.
					tv_end_address.setTextColor(mContext.getResources().getColor(R.color.black));
					break;
				case R.id.layout_start_collecte:
					// The popup is a shared instance, so this click's listener takes the place of
					// any earlier one and sets the start fields.
					CollecteAddressPop.getInstance(mContext).onShow(v);
					CollecteAddressPop.getInstance(mContext)
							.setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {

								@Override
								public void onItemClick(List<Map<String, String>> mData, int position) {
									main.setStartName(mData.get(position).get("address_name"));
									main.setStartCity((mData.get(position).get("address_city")));
									main.setStartAddress(mData.get(position).get("address_address"));
									// Coordinates are kept as strings in the map and parsed here,
									// so a missing or non-numeric value throws.
									main.setStartLongitude(Double.parseDouble(mData.get(position).get("address_longitude")));
									main.setStartLatitude(Double.parseDouble(mData.get(position).get("address_latitude")));
									if (!main.getStartName().equals("")) {
										tv_start_address.setText(main.getStartName());
									}
								}
							});
					break;
				case R.id.layout_end_collecte:
					// Same flow as the start-address popup, but it fills the end fields.
					CollecteAddressPop.getInstance(mContext).onShow(v);
					CollecteAddressPop.getInstance(mContext)
							.setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {

								@Override
								public void onItemClick(List<Map<String, String>> mData, int position) {
									main.setEndName(mData.get(position).get("address_name"));
									main.setEndCity((mData.get(position).get("address_city")));
									main.setEndAddress(mData.get(position).get("address_address"));
									main.setEndLongitude(Double.parseDouble(mData.get(position).get("address_longitude")));
									main.setEndLatitude(Double.parseDouble(mData.get(position).get("address_latitude")));
									if (!main.getEndName().equals("")) {
										tv_end_address.setText(main.getEndName());
									}
								}
							});
					break;
				case R.id.personlayout:// 联系人
					// Re-enabled when request code 0 comes back.
					personlayout.setClickable(false);
					startActivityForResult(
							new Intent(mContext, ContactPersonActivity.class)
									.putExtra("extra_contact_name", main.getName())
									.putExtra("extra_contact_phone",
											main.getTel()),
							0);
					break;
				case R.id.layout_people:// 选择人数
					// Listener is attached after the passenger wheel is shown, and like the others
					// it takes the place of any earlier one on the shared picker.
					DatePicker.getInstance(mContext).onShowPeople(v, 12, null);
					DatePicker.getInstance(mContext).setOnConfirmListener(new DatePicker.OnConfirmListener() {

						@Override
						public void onConfirm(List<String> list, WheelView people) {
							// Wheel items start at 0 while the count starts at 1, so item 0 means
							// one passenger.
							main.setCount_BC(people.getCurrentItem() + 1);
							tv_people_number.setText(String.format(mContext.getString(R.string.num_car), main.getCount_BC()));
							if (main.getCount_BC() > 1) {
								// For more than one passenger, a notice dialog is shown 100 ms
								// after the choice is confirmed; each such choice builds a new
								// dialog.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										final MyAlertDailog dialog = new MyAlertDailog(mainActivity);
										dialog.setTitle(mContext.getString(R.string.mydailog_title));
										dialog.setContent(mContext.getString(R.string.mydailog_content_split_order));
										dialog.setSingle(mContext.getString(R.string.mydailog_know));
										dialog.show();
										dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

											@Override
											public void onClickSingle() {
												dialog.dismiss();
											}
										});
									}
								}, 100);
							}
						}
					});
					break;
			}
		}
	}

	/**
	 * 通过startActivityForResult返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes results by the request codes used in onClick: 0 for the contact, 2 for the start,
		// 3 for the end and 5 for the message. Code 4 carries flight data. Each row disabled
		// before launch is re-enabled here even if no data came back.
		switch (requestCode) {
			case 0:
				personlayout.setClickable(true);
				if (data != null) {
					main.setTel(data.getStringExtra("telephone"));
					main.setName(data.getStringExtra("name"));
					// The contact label is updated only when both the name and the phone are
					// non-empty. When either is empty, the label keeps its previous text.
					if (main.getName() != null && main.getTel() != null && !main.getName().equals("")
							&& !main.getTel().equals("")) {
						tv_telephone.setText(main.getName() + "-" + FormatUtil.onFormatTelephone(main.getTel()));
					}
				}
				break;
			case 2:// 起始点
				layout_start_address.setClickable(true);
				if (data != null) {
					main.setStartCity((data.getStringExtra("address_city")));
					main.setStartAddress(data.getStringExtra("address_address"));
					// A missing coordinate extra is stored as 0.
					main.setStartLongitude(data.getDoubleExtra("address_longitude", 0));
					main.setStartLatitude(data.getDoubleExtra("address_latitude", 0));
					// Name is stored last, and the label changes only when the returned name is
					// non-empty.
					main.setStartName(data.getStringExtra("address_name"));
					if (!main.getStartName().equals("")) {
						tv_start_address.setText(main.getStartName());
					}
				}
				break;
			case 3:// 终点
				layout_end_address.setClickable(true);
				if (data != null) {
					main.setEndCity((data.getStringExtra("address_city")));
					main.setEndAddress(data.getStringExtra("address_address"));
					main.setEndLongitude(data.getDoubleExtra("address_longitude", 0));
					main.setEndLatitude(data.getDoubleExtra("address_latitude", 0));
					main.setEndName(data.getStringExtra("address_name"));
					if (!main.getEndName().equals("")) {
						tv_end_address.setText(main.getEndName());
						tv_end_address.setTextColor(mContext.getResources().getColor(R.color.black));
					}
				}
				break;
			case 4:// 航班信息
				if (data != null) {
					layout_plane.setVisibility(View.VISIBLE);
					// Flight time also becomes the order time, and the flight's end address
					// becomes the destination name. initView then applies the non-zero status and
					// locks the time and destination rows.
					main.setPlaneStatus(data.getIntExtra("plane_status", 0));
					main.setTime(data.getStringExtra("plane_time"));
					main.setPlaneNumble(data.getStringExtra("plane_numble"));
					main.setEndName(data.getStringExtra("plane_end_address"));
					tv_plane_numble.setText(main.getPlaneNumble());
					tv_plane_time.setText(main.getTime());
					tv_time.setText(main.getTime());
					initView();
				}
				break;
			case 5:// 备注
				if (data != null) {
					main.setMessage_BC(data.getStringExtra("message"));
					// The message label is refreshed through initView, which shows an empty string
					// when the message is null.
					initView();
				}
				break;

			default:
				break;
		}
		// The base class still receives every result after this routing.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 定位完成回调
	 */
	public boolean onLocationResult() {
		// Returns true when the start label does not exist yet, which means no location text could
		// be shown. Otherwise it shows the located start name and returns false.
		boolean isError = false;
		if (tv_start_address != null) {
			tv_start_address.setText(main.getStartName());
		} else {
			isError = true;
		}
		return isError;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void OnMenuClick() {
		// A menu click refreshes the whole form from the singleton.
		initView();
	}

	@Override
	public void onPageScrolled(int viewid) {
		// Only a scroll to page 2 refreshes this form; other page values are ignored.
		if (viewid == 2) {
			initView();
		}

	}

}
