/*
 * Collects a flight choice and hands it back to the activity that started this one. A two-page
 * pager shows the same content layout twice, once for the jieji page and once for the songji page.
 * Under the tab labels, a half-width bar slides to the selected tab. Tapping a time row opens the
 * shared DatePicker and stores the chosen date in plane_time. Once a date is set, tapping a flight
 * row opens a popup of flight numbers, and picking one opens a second popup of flight details.
 * Picking a detail returns the time, number and end address with result code 4, then closes the
 * activity.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.Page.MyPagerAdapter;
import com.dranevo.taxi.client.Adapter.Plane.FlightDetaileAdapter;
import com.dranevo.taxi.client.Adapter.Plane.FlightNumberAdapter;
import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the pager listener that moves the tab bar, as the click listener for the four content
 * rows, and as DatePicker's popup-state listener that shows or hides the dimming background.
 */
public class PlaneActivity extends BaseBBXActivity implements ViewPager.OnPageChangeListener,View.OnClickListener ,DatePicker.OnPoPViewStateListener{
	@InjectView(R.id.viewpager)
	MyViewPager mViewPager;
	@InjectView(R.id.tv_songji)
	TextView tv_songji;
	@InjectView(R.id.tv_jieji)
	TextView tv_jieji;
	@InjectView(R.id.image_bar)
	ImageView image_bar;
	@InjectView(R.id.pop_background)
	View pop_background;
	// 接送bar大小
	private int bmp_width = 0;
	/**
	 * Pixel height of the bar drawable, which initPage applies as the bar's height.
	 */
	private int bmp_height = 0;
	
	/**
	 * Rows and time labels are found inside each inflated page. onClick tells the two pages apart
	 * by comparing the clicked view against these references.
	 */
	private RelativeLayout layout_time_jieji;
	private RelativeLayout layout_flight_jieji;
	private RelativeLayout layout_time_songji;
	private RelativeLayout layout_flight_songji;
	private TextView tv_time_jieji;
	private TextView tv_time_songji;
	
	/**
	 * Selection state that goes into the result. Both pages share plane_time, so a date picked on
	 * either page satisfies the check before either flight row opens.
	 */
	private String plane_time;
	private String plane_numble;
	private String plane_end_address;

	private FlightNumberAdapter mFlightNumberAdapter;
	private FlightDetaileAdapter mFlightDetaileAdapter;
	private List<Map<String, String>> list_detailed;
	private List<String> list_number;
	/**
	 * popView_number is built once, from initView. popView_detailed is rebuilt on every
	 * flight-number selection and stays null until the first one.
	 */
	private PopupWindow popView_number;
	private PopupWindow popView_detailed;
	private ListView lv_number;
	private ListView lv_detaile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so any view lookup made during the base
		// onCreate already finds this layout.
		setContentView(R.layout.activity_plane);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle("接送机");
		initPage();
		// The number popup is built up front so onShowPopViewNumber can show it on the first
		// flight-row tap.
		onInitPopViewNumber();
	}

	@Override
	protected void initData() {

	}

	private void initPage() {
		// 接送机bar
		bmp_width = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar).getWidth();// 占位图片 宽
		// The drawable is decoded only to read its size.
		bmp_height = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar).getHeight();// 占位图片 高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) image_bar
				.getLayoutParams();
		linearParams.height = bmp_height;
		// The bar takes half the screen width so it spans one of the two tab labels. For example,
		// a display 1080 px wide gives a bar 540 px wide.
		linearParams.width = screenW / 2;
		image_bar.setLayoutParams(linearParams);
		// page
		ArrayList<View> list = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Both pages inflate the same layout and so contain the same ids. The rows below must
		// therefore be found through each page's own root rather than the activity's, to get two
		// distinct sets of views.
		View v_jieji = mInflater.inflate(R.layout.activity_plane_content, null);
		View v_songji = mInflater
				.inflate(R.layout.activity_plane_content, null);
		list.add(v_jieji);
		list.add(v_songji);
		// Page 0 is the jieji page and page 1 is the songji page. onPageSelected and the
		// flight-number click both depend on this order.
		mViewPager.setAdapter(new MyPagerAdapter(list));
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);
		
		// item 页面控件
		layout_time_jieji = (RelativeLayout) v_jieji.findViewById(R.id.layout_time);
		layout_flight_jieji = (RelativeLayout) v_jieji.findViewById(R.id.layout_flight);
		tv_time_jieji= (TextView) v_jieji.findViewById(R.id.tv_time);
		
		layout_time_songji = (RelativeLayout) v_songji.findViewById(R.id.layout_time);
		layout_flight_songji = (RelativeLayout) v_songji.findViewById(R.id.layout_flight);
		tv_time_songji= (TextView) v_songji.findViewById(R.id.tv_time);
		
		layout_time_jieji.setOnClickListener(this);
		layout_flight_jieji.setOnClickListener(this);
		layout_time_songji.setOnClickListener(this);
		layout_flight_songji.setOnClickListener(this);
		pop_background.setOnClickListener(this);
		
		//设置监听
		DatePicker.setOnPoPViewStateListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		Animation animation=null;
		// With two pages, only 0 and 1 arrive here. Case 0 highlights tv_jieji and runs
		// viewpagebar_right; case 1 highlights tv_songji and runs viewpagebar_left.
		switch (arg0) {
		case 0:
			animation = AnimationUtils.loadAnimation(this,
					R.anim.viewpagebar_right);
			tv_jieji.setTextColor(getResources().getColor(R.color.light_blue));
			tv_songji.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(this,
					R.anim.viewpagebar_left);
			tv_jieji.setTextColor(getResources().getColor(R.color.black));
			tv_songji.setTextColor(getResources().getColor(R.color.light_blue));
			break;
		default:
			break;
		}
		// setFillAfter keeps the bar where the animation ends, because the animation alone does
		// not move the view. The 300 ms duration replaces whatever duration the resource declares.
		animation.setFillAfter(true);
		animation.setDuration(300);
		image_bar.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		if(v==layout_time_jieji){
			DatePicker.getInstance(this).onShow(v, 3);
			// The confirm listener on the shared DatePicker instance is replaced on every tap, so
			// only the row tapped last receives the result.
			DatePicker.getInstance(this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
				@Override
				public void onConfirm(List<String> list, WheelView day) {
					// The picker supplies its full list and the day wheel. The chosen entry is
					// list.get(day.getCurrentItem()), formatted by onTimeFormat. plane_time is
					// then read back from the label, so it holds exactly the text shown.
					tv_time_jieji.setText(DatePicker.getInstance(PlaneActivity.this).onTimeFormat(list.get(day.getCurrentItem())));
					plane_time=tv_time_jieji.getText().toString();
				}
			});
		}else if(v==layout_flight_jieji){
			// A null or empty date blocks the flight lookup and shows a toast instead.
			if(plane_time!=null&&!plane_time.equals("")){
				//查询乘坐日期航班号
				onShowPopViewNumber(v);
			}else{
				Toast.makeText(this, "请填写时间", Toast.LENGTH_SHORT).show();
			}
		}else if(v==layout_time_songji){
			DatePicker.getInstance(this).onShow(v, 3);
			DatePicker.getInstance(this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
				@Override
				public void onConfirm(List<String> list, WheelView day) {
					tv_time_songji.setText(DatePicker.getInstance(PlaneActivity.this).onTimeFormat(list.get(day.getCurrentItem())));
					plane_time=tv_time_songji.getText().toString();
				}
			});
		}else if(v==layout_flight_songji){
			if(plane_time!=null&&!plane_time.equals("")){
				onShowPopViewNumber(v);
			}else{
				Toast.makeText(this, "请填写时间", Toast.LENGTH_SHORT).show();
			}
		}else{
			// Any other view, pop_background included, falls through to the base class handler.
			super.onClick(v);
		}
	}

	/**
	 * Builds a new full-screen popup on every call, replacing popView_detailed, list_detailed and
	 * the adapter. onShowPopViewDetailed depends on this having run first.
	 */
	public void onInitPopViewDetailed() {
		View popview = LayoutInflater.from(this).inflate(
				R.layout.pop_flight, null);
		popView_detailed = new PopupWindow(popview, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popView_detailed.setBackgroundDrawable(new BitmapDrawable());
		popView_detailed.setContentView(popview);
		popView_detailed.setOutsideTouchable(false);
		popView_detailed.setFocusable(true);
		popView_detailed.setAnimationStyle(R.style.mypopwindow_anim_style);

		list_detailed = new ArrayList<Map<String, String>>();
		// Adds four entries, each with the same city, date and time values.
		for (int i = 0; i < 4; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("city", "福州 "+ " 至 "+" 大连");
			map.put("date", "07月24号");
			map.put("time", "14:05到达");
			list_detailed.add(map);
		}
		// 填充适配器
		mFlightDetaileAdapter = new FlightDetaileAdapter(this, list_detailed);
		lv_detaile = (ListView) popview.findViewById(R.id.list_detaile);
		lv_detaile.setAdapter(mFlightDetaileAdapter);
		// 设置选中详细航班
		lv_detaile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The same end address is returned whichever row is tapped, because the row
				// position is never read.
				plane_end_address="厦门高崎机场T4候机楼";
				//回传航班信息
				Bundle bundle = new Bundle();
				// Result passed to the caller: plane_status 1, the chosen time, the flight number
				// and the end address, delivered with result code 4 just before the activity
				// finishes.
				bundle.putInt("plane_status", 1);
				bundle.putString("plane_time", plane_time);
				bundle.putString("plane_numble",plane_numble);
				bundle.putString("plane_end_address",plane_end_address);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(4, intent);
				finish();
			}
		});
	}

	public void onInitPopViewNumber() {
		// 航班号pop
		View popview = LayoutInflater.from(this).inflate(R.layout.pop_flight_number, null);
		popView_number = new PopupWindow(popview,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popView_number.setBackgroundDrawable(new BitmapDrawable());
		popView_number.setContentView(popview);
		popView_number.setOutsideTouchable(false);
		popView_number.setFocusable(true);
		popView_number.setAnimationStyle(R.style.mypopwindow_anim_style);

		list_number = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			// Fills the list with four copies of the same flight number.
			list_number.add("CA0101");
		}
		// 填充适配器
		mFlightNumberAdapter = new FlightNumberAdapter(this, list_number);
		lv_number = (ListView) popview.findViewById(R.id.list_number);
		lv_number.setAdapter(mFlightNumberAdapter);
		//设置选中航班号
		lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The number popup closes before the details popup opens under the flight row of
				// the page currently shown. plane_numble is stored afterwards, which is still
				// before any details row can be tapped.
				popView_number.dismiss();
				//跳转选择详细航班
				onInitPopViewDetailed();
				onShowPopViewDetailed(mViewPager.getCurrentItem() == 0 ? layout_flight_jieji : layout_flight_songji);
				plane_numble=list_number.get(arg2);
			}
		});
	}

	public void onShowPopViewDetailed(View v) {
		// popView_detailed and its adapter exist only after onInitPopViewDetailed has run.
		popView_detailed.showAsDropDown(v);
		mFlightDetaileAdapter.notifyDataSetChanged();
	}
	public void onShowPopViewNumber(View v) {
		// Anchors the popup below v, the tapped flight row. It relies on onInitPopViewNumber
		// having run in initView.
		popView_number.showAsDropDown(v);
		mFlightNumberAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPopViewState(boolean isOpen) {
		// Shows the dimming background only while the DatePicker popup is open.
		if (isOpen) {
			pop_background.setVisibility(View.VISIBLE);
		}else{
			pop_background.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removes the listener registered in initPage, which ties that registration to this
		// activity's lifetime.
		DatePicker.removeOnPoPViewStateListener(this);
		super.onDestroy();
	}
}
