/*
 * Drives the booking form of an official-car ride screen: car-type tiles, departure time, start
 * and end addresses, contact, message, waypoints and the fare estimate, all read from and written
 * to the shared MainAttribute object held in main. Picking a car runs a chain: a tile tap starts
 * MyVclassTask, onVclass either picks the single vehicle or opens WheelCustom, the choice reaches
 * setCarDetail, which starts MyComboTask, and onComboFinish commits the choice or falls back
 * through setPrevCar. Waypoint rows are swipeable views inserted into layout_parent, rewired by
 * addPointListener whenever the list changes, with open_id tracking the one row whose delete menu
 * is open. Touch handlers here switch MainActivity.mMenuDrawer's touch mode so horizontal
 * scrolling and row swipes can coexist with the drawer.
 */
package com.dranevo.taxi.client.Fragment;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.king.swipelibrary.SwipeLayout;
import cn.king.swipelibrary.SwipeLayout.ShowMode;
import cn.king.swipelibrary.SwipeLayout.Status;
import cn.king.swipelibrary.SwipeLayout.SwipeListener;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Price;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Vehicle.VehicleList;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseFragment;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.FareDetailsActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.MainActivity.MyOnPageScrolledListener;
import com.dranevo.taxi.client.Activity.MainActivity.MyOnTouchListener;
import com.dranevo.taxi.client.Activity.MainActivity.OnActivityResultListener;
import com.dranevo.taxi.client.Activity.MainActivity.OnMenuClickListener;
import com.dranevo.taxi.client.Activity.MainActivity.OnPriceListener;
import com.dranevo.taxi.client.Activity.MainActivity.OnSwitchButtonListener;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Extra.FareDetailsMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyComboTask;
import com.dranevo.taxi.client.Task.MyComboTask.OnComboListener;
import com.dranevo.taxi.client.Task.MyVclassTask;
import com.dranevo.taxi.client.Task.MyVclassTask.OnVclassListener;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.IsViewOutArea;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView.ScrollViewListener;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop.OnAddressItemClickListener;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.widget.pop.DatePicker.OnDateConfirmListener;
import com.dranevo.taxi.client.widget.pop.DatePicker.OnDateScrollResultListener;
import com.dranevo.taxi.client.widget.pop.WheelCustom;
import com.dranevo.taxi.client.widget.pop.WheelCustom.OnWheelCustomSelectedListener;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Registered with MainActivity and its helper tasks and pop-ups as the receiver for page, menu,
 * price, vehicle-class, wheel, combo, activity-result, touch, scroll and switch callbacks, so most
 * methods here are entered from outside rather than from its own code.
 */
public class OfficialFragment extends BaseFragment implements OnClickListener,OnMenuClickListener,MyOnPageScrolledListener,OnVclassListener,OnWheelCustomSelectedListener,OnComboListener,OnPriceListener,OnActivityResultListener,MyOnTouchListener,ScrollViewListener,OnSwitchButtonListener{
	private MyApplication mApplication;
	private Context mContext ;
	private MainActivity mainActivity ;
	private TextView tv_estimate_price,tv_taxi_price,tv_start,tv_end,tv_message,tv_time;
	public TextView tv_telephone,tv_combo;
	private RelativeLayout layout_estimate_price,layout_start_end,layout_wf,layout_driver,layout_message;
	private LinearLayout layout_scroll,layout_scroll2,layout_parent;
	private RelativeLayout timelayout,personlayout;
    private ImageButton iv_add_point;
	
    private ImageView iv_more_left,iv_more_right;
	    
	private static int icon_car1_down = R.drawable.icon_car1_down ;
    private static int icon_car2_down = R.drawable.icon_car2_down ;
	private static int icon_car3_down = R.drawable.icon_car3_down ;
	private static int icon_car4_down = R.drawable.icon_car4_down ;
	/**
	 * Indexed by tile position, in the same order as car_name and icon_car_nor, so index 2 means
	 * the third tile in every one of these arrays.
	 */
	public static int[] icon_car_down = {icon_car1_down,icon_car2_down,icon_car3_down,icon_car4_down};
 	/**
 	 * Its length sets how many car tiles initCar inflates (four here).
 	 */
 	public static int[] car_name = {R.string.business_car,R.string.business_suv,R.string.business_minibuses,R.string.business_bus} ;
 	public static final int default_cb_position = 0 ;
 	/**
 	 * Any negative old_position means no car has been committed by a successful combo-price reply
 	 * yet, which setPrevCar tests with old_position < 0.
 	 */
 	public static final int default_old_position = -100 ;
	
 	/**
 	 * Static, so the current tile index outlives this fragment instance; initCar, onVclass and
 	 * setCarDetail read or write it.
 	 */
 	public static int cb_position = default_cb_position ;
 	/**
 	 * Set to cb_position only in onComboFinish on success, so it names the last car that fully
 	 * went through, used to re-highlight after a failure or a cancelled wheel.
 	 */
 	public static int old_position = default_old_position ;
	
 	/**
 	 * These three lists run in parallel by tile index; initCar fills list_layout in its first loop
 	 * and the text and icon lists in its second.
 	 */
 	private List<View> list_layout = new ArrayList<View>();
 	private List<TextView> list_text = new ArrayList<TextView>();
 	private List<ImageView> list_icon = new ArrayList<ImageView>();
	
 	private int icon_car1_nor = R.drawable.icon_car1_nor ;
 	private int icon_car2_nor = R.drawable.icon_car2_nor ;
 	private int icon_car3_nor = R.drawable.icon_car3_nor ;
 	private int icon_car4_nor = R.drawable.icon_car4_nor ;
 	
 	private int[] icon_car_nor= {icon_car1_nor,icon_car2_nor,icon_car3_nor,icon_car4_nor} ;
 	/**
 	 * Screen width in pixels, needed by initCar to size tiles, so init reads it before calling
 	 * initCar.
 	 */
 	private int width ;
	private MainAttribute main ;
 	/**
 	 * Copied from onVclass and consumed once in onComboFinish, where true also stores the result
 	 * as the default car.
 	 */
 	private boolean isautomatic = false ;
	
 	private CheckBox cb_wf ;
	
 	private MyHorizontalScrollView horizontalscrollview ;
 	/**
 	 * Waypoint rows in on-screen order; each row's listeners capture its index in this list, so
 	 * the list and the listeners must be rebuilt together.
 	 */
 	private List<SwipeLayout> list_point ;
	/**
	 * Index of the waypoint row whose delete menu is swiped open, or -1 when none is.
	 */
	private int open_id = -1 ;

	/**
	 * scrollx is refreshed by TouchListenerImpl on each touch and read by isScroll to choose the
	 * drawer touch mode.
	 */
	private int scrollx , scrollViewMeasuredWidth;

	private int srcollviewwidth ;
	
	/**
	 * Last price pushed through onPrice; the estimate-price click reads it to fill the fare
	 * details screen.
	 */
	private Officail_Price mOfficail_Price ;
	
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_official);

		mApplication = MyApplication.getInstance();
		mContext = mApplication.getApplicationContext();
		main = MainAttribute.getInstance();
		mainActivity = (MainActivity)getActivity();

		mainActivity.setMyOnPageScrolledListener(this);
		mainActivity.setOnActivityResultListener(this);
		mainActivity.setOnSwitchButtonListener(this);
		
		
		init();
		initView();
		
		// Created here so addPoint and onTouch have a list to work on once the view exists.
		list_point = new ArrayList<SwipeLayout>();
		
        // Only the APPEARING animator is switched off, so a new waypoint row shows up at once
        // while siblings still animate into place and removals keep their default animations.
        LayoutTransition transition = new LayoutTransition(); //LayoutTransition动画
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, null);
        transition.setAnimator(LayoutTransition.DISAPPEARING, transition.getAnimator(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
        layout_parent.setLayoutTransition(transition);
	}
	
	/**
	 * Binds every view, wires click and touch listeners, reads the screen width, then builds the
	 * car tiles and applies the own-expense visibility.
	 */
	private void init(){
		mainActivity.setOnPriceListener(this);
		layout_estimate_price = (RelativeLayout) findViewById(R.id.layout_estimate_price);
		tv_estimate_price = (TextView) findViewById(R.id.tv_estimate_price);
		// The price digits use a font loaded from the app's assets.
		tv_estimate_price.setTypeface(Typeface.createFromAsset(mainActivity.getAssets(), "fonts/num.ttf"));
		tv_taxi_price = (TextView) findViewById(R.id.tv_taxi_price);
		cb_wf = (CheckBox) findViewById(R.id.cb_wf);
		layout_wf = (RelativeLayout) findViewById(R.id.layout_wf);
		horizontalscrollview = (MyHorizontalScrollView) findViewById(R.id.horizontalscrollview);
		horizontalscrollview.setScrollViewListener(this);
		
		
		layout_scroll = (LinearLayout) findViewById(R.id.layout_scroll);
		layout_scroll2 = (LinearLayout) findViewById(R.id.layout_scroll2);

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_telephone = (TextView) findViewById(R.id.tv_telephone);
		tv_message = (TextView) findViewById(R.id.tv_message);
		timelayout = (RelativeLayout) findViewById(R.id.timelayout);
		personlayout = (RelativeLayout)findViewById(R.id.personlayout);
		layout_message = (RelativeLayout) findViewById(R.id.layout_message);
		layout_driver = (RelativeLayout) findViewById(R.id.layout_driver);
		tv_combo = (TextView) findViewById(R.id.tv_combo);
		iv_add_point = (ImageButton) findViewById(R.id.iv_add_point);
		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		layout_start_end = (RelativeLayout) findViewById(R.id.layout_start_end);

		iv_more_left = (ImageView) findViewById(R.id.iv_more_left);
		iv_more_right = (ImageView) findViewById(R.id.iv_more_right);
		timelayout.setOnClickListener(this);
		personlayout.setOnClickListener(this);
		tv_start.setOnClickListener(this);
		tv_end.setOnClickListener(this);
		layout_message.setOnClickListener(this);
		layout_driver.setOnClickListener(this);
		layout_estimate_price.setOnClickListener(this);
		iv_add_point.setOnClickListener(this);
		
		// Lets the horizontal tile strip report its scroll position so the drawer gesture can be
		// switched off while the strip is scrolled away from its left edge.
		horizontalscrollview.setOnTouchListener(new TouchListenerImpl());
		MainActivity.setOnMenuClickListener(this);
		
		WindowManager wm = (WindowManager) mainActivity.getBaseContext().getSystemService(Context.WINDOW_SERVICE); 
		width = wm.getDefaultDisplay().getWidth(); 
		
		// Keeps main's wf flag in step with the checkbox; initView sets the checkbox from main,
		// which fires this listener and writes the same value back.
		cb_wf.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				main.setWf(isChecked);
			}
		});
		initCar();
		showIsOwn();
	}
	
	/**为添加点设置监听事件**/
	public void addPointListener(){
		for (int i = 0 ; i < list_point.size() ;i++){
			final int position = i ;
			final  SwipeLayout mSwipeLayout = list_point.get(position);
			mSwipeLayout.setShowMode(ShowMode.LayDown);
			mSwipeLayout.removeAllSwipeListener();
			mSwipeLayout.addSwipeListener(new SwipeListener() {
				@Override
				public void onOpen(SwipeLayout swipeLayout) {
					// Opening a row closes the one opened before it, through showMenuDel.
					showMenuDel(position);
				}
				@Override
				public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {
				}
				@Override
				public void onClose(SwipeLayout swipeLayout) {
					// Only the tracked row clears open_id; when showMenuDel closes the old row,
					// open_id already points at the new row, so the old row's close leaves it
					// alone.
					if (position == open_id){
						hideMenuDel();
					}
				}
				@Override
				public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
				}
			});
			RelativeLayout iv_delete = (RelativeLayout) mSwipeLayout.findViewById(R.id.iv_delete);
			iv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Looks the row up at click time, so it removes the view that sits at this
					// index now.
					removePoint(list_point.get(position));
				}
			});
            // Each row has its own add button; it is made visible here only on the first row,
            // others keep the visibility from the layout.
            ImageButton iv_add_point = (ImageButton) mSwipeLayout.findViewById(R.id.iv_add_point);
            iv_add_point.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addPoint();
				}
			});
			RelativeLayout layout_point = (RelativeLayout) mSwipeLayout.findViewById(R.id.layout_point);
			layout_point.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A tap closes the tapped row if it is open, or closes another open row; only
					// with no row open does it open the address editor in mode 6 for this
					// waypoint, answered under request code 10.
					if (mSwipeLayout.getOpenStatus() == Status.Open)
						hideMenuDel();
					else {
						if (open_id != -1)
							hideMenuDel();
						else startActivityForResult( new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 6).putExtra("extra_point_id", position), 10 );
					}
				}
			});

			
			/**传递监听的响应事件**/
			layout_point.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					// On finger down the fragment registers as MainActivity's touch listener so
					// onTouch(MotionEvent) sees this event; returning false still lets the row
					// handle its click.
					case MotionEvent.ACTION_DOWN:
						mainActivity.registerMyOnTouchListener(OfficialFragment.this);
						break;
					}
					return false;
				}
			});
			
             if (position == 0)
            	 iv_add_point.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	
	/**
	 * Rebuilds the tile lists, inflating one tile per car_name entry; with four names and three
	 * columns each tile is width / 3, so 1080 pixels gives 360-pixel tiles, 1440 in total, which
	 * overflows into the scrolling row layout_scroll.
	 */
	public void initCar(){
		list_layout.clear();
		list_text.clear();
		list_icon.clear();
		int columns = 3 ;
		int total = car_name.length ;
		LayoutInflater mInflater = mainActivity.getLayoutInflater();
		
		for (int i = 0; i < total;i++){
			View car_content = mInflater.inflate(R.layout.car_content, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			list_layout.add(car_content);
			
			// With fewer tiles than columns, the tiles share the full width equally in
			// layout_scroll2 instead.
			if (total < columns ){
				lp.width = width / total ;
				car_content.setLayoutParams(lp);
				layout_scroll2.addView(car_content);
			}else{
				lp.width = width / columns ;
				car_content.setLayoutParams(lp);
				layout_scroll.addView(car_content);
			}
		}
		
		if (list_layout.size() > 0){
			for (int i = 0 ;i < list_layout.size();i++){
				final int index = i ;
				// A finger down on a tile updates the drawer touch mode from the strip's last
				// known scroll position.
				list_layout.get(i).setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isScroll();
							break;
						}
						return false;
					}
				});
				list_layout.get(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logged-in users get all tiles reset to normal and a vehicle-class
						// request for the tapped tile's vtype in manual mode, answered in
						// onVclass; others are sent to the login screen.
						if (!mApplication.isUidAndTokenNull()){
							isScroll();
							for (int j = 0 ; j < list_layout.size();j++){
								list_icon.get(j).setImageDrawable(mainActivity.getResources().getDrawable(icon_car_nor[j]));
								list_text.get(j).setTextColor(mainActivity.getResources().getColor(R.color.text_nor));
								list_text.get(j).setText(car_name[j]);
							}
							
							// Value.list_vtype maps a tile index to the vtype code the server
							// expects.
							int vtype = Value.list_vtype[index];
							MyVclassTask.getInstance(mainActivity, mApplication, index, vtype, 0, false);
							MyVclassTask.setOnVclassListener(OfficialFragment.this);
						}else{
							Intent intent = new Intent(mainActivity, LoginActivity.class);
							intent.putExtra("extra_login", 1);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					}
				});
				
				TextView tv_title = (TextView) list_layout.get(i).findViewById(R.id.tv_car);
				tv_title.setText(mainActivity.getString(car_name[i]));
				list_text.add(tv_title);
				
				ImageView iv_icon = (ImageView) list_layout.get(i).findViewById(R.id.iv_icon);
				iv_icon.setImageDrawable(mainActivity.getResources().getDrawable(icon_car_nor[i]));
				list_icon.add(iv_icon);
				
			}
			
			/**登录后，自动更新列表**/
			if (!mApplication.isUidAndTokenNull()){
				for (int i = 0 ; i < Value.list_vtype.length ; i++){
					if ( Integer.parseInt(main.getVtype()) == Value.list_vtype[i]){
						cb_position = i ;
						break ;
					}
				}
				if (mApplication.isFirstActivity){
					MyVclassTask.getInstance(mainActivity, mApplication, cb_position, Integer.parseInt(main.getVtype()), main.getVtypeIndex(), true);
					MyVclassTask.setOnVclassListener(OfficialFragment.this);
				}else{
					try {
						MyVclassTask.getInstance(mainActivity, mApplication, cb_position, Integer.parseInt(main.getVtype()), main.getVtypeIndex(), true);
						MyVclassTask.setOnVclassListener(OfficialFragment.this);
					} catch (Exception e) {
					}
				}
			}
		}
	}
	
	
	/**
	 * Refreshes form texts from main; it returns early while views are unbound, so MainActivity
	 * may call it through OnMenuClick or onPageScrolled before onCreateView without effect.
	 */
	public void initView() {
		main = MainAttribute.getInstance();
		mainActivity = (MainActivity)getActivity();
		if (main == null || tv_time == null)
			return ;
		tv_time.setText(main.getTime());
		if ( main.getStartName() != null )
			tv_start.setText(main.getStartName());
		
		if ( main.getEndName() != null )
		    tv_end.setText(main.getEndName());
		
		// Shows name and formatted phone only with a non-empty phone; an empty stored name falls
		// back to the application's real name, giving realName-phone.
		if ((main.getName() != null && main.getTel() != null) && !main.getTel().equals(""))
			tv_telephone.setText(((main.getName().equals("")?mApplication.getRealName():main.getName()) + "-" + FormatUtil.onFormatTelephone(main.getTel())));
		if( main.getMessage_GW() != null){
			tv_message.setText(main.getMessage_GW());
		}else tv_message.setText("");
		
		if ( main.getWf()){
			cb_wf.setChecked(true);
		}else cb_wf.setChecked(false);
		
	}
	
	/**
	 * 动态更新价格接口
	 */
	@Override
	public void onPrice(final Officail_Price mOfficail_Price, boolean isVisible, boolean isTaxi) {
		// Stored before any check so the fare details screen has the latest price even when the
		// estimate row is hidden.
		this.mOfficail_Price = mOfficail_Price;

		// Taxi pricing shows the taxi label and hides the estimate with INVISIBLE, keeping its
		// space; otherwise a null price returns after hiding the taxi label and leaves the
		// estimate row as it was.
		if (isTaxi){
			tv_taxi_price.setVisibility(View.VISIBLE);
			layout_estimate_price.setVisibility(View.INVISIBLE);
		}else{
			tv_taxi_price.setVisibility(View.GONE);
			if (layout_estimate_price == null || mOfficail_Price == null)
				return ;
			if (isVisible){
				layout_estimate_price.setVisibility(View.VISIBLE);
				tv_estimate_price.setText(FormatUtil.onFormatPrice(mOfficail_Price.getPrice()));
			}else layout_estimate_price.setVisibility(View.INVISIBLE);

		}
	}
	
	
	
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// ClickFilter.filter returning false drops a click, such as a quick repeat.
		if (!ClickFilter.filter())
			return ;
		switch (v.getId()) {
		case R.id.timelayout:
			// Shows the date picker in mode 2; the scroll listener below nudges the wheels toward
			// an allowed time after each scroll.
			DatePicker.getInstance(mContext).onShow(v, 2);
			DatePicker.getInstance(mContext).setOnDateScrollResultListener(new OnDateScrollResultListener(){
				@Override
				public void OnDateScrollResult(List<String> list,
						List<String> list_min,
						WheelView wl_day,
						WheelView wl_hour,
						WheelView wl_min) {
					// The confirm handler passes the hour item minus one, so hour item n stands
					// for hour n-1; the first day entry is handled as a whole, the others by
					// picking hour and minute.
					switch (wl_day.getCurrentItem()) {
					case 0:
						wl_hour.setCurrentItem(0, true);
						wl_min.setCurrentItem(0, true);
						break;
					case 1:
						// For day item 1 the earliest allowed time is now plus 30 minutes; for
						// 14:37 that gives hour1 14 and min1 37, and an hour wheel sitting at or
						// below hour 14 is moved to item 15, hour 14.
						long time1 = DateFormat.getTime() + ( 1000*60*30 ) ;
						Calendar mCalendar1 = Calendar.getInstance();
						mCalendar1.setTimeInMillis(time1);
						
						int hour1 = mCalendar1.get(Calendar.HOUR_OF_DAY);
						int min1 = mCalendar1.get(Calendar.MINUTE);
						
						if((wl_hour.getCurrentItem() - 1) <= hour1){
							wl_hour.setCurrentItem(hour1 + 1, true);
						}else {
							// A later hour is already valid, so only the minute wheel is moved off
							// item 0.
							if (wl_min.getCurrentItem() == 0)
								wl_min.setCurrentItem(1, true);
							break;
						}
						
						// A chosen minute after min1 is already valid in the earliest hour, so it
						// is kept.
						if ((wl_min.getCurrentItem() != 0) && (Integer.parseInt(list_min.get(wl_min.getCurrentItem())) > min1)){
							return ;
						}
						
						int index1 = 0 ;
						// Finds the first minute entry at or just above min1; with min1 57 and no
						// closer entry, the third test fails and 60 - 57 = 3 < 5 picks minute item
						// 1 and moves the hour wheel to hour1 + 2, the next hour.
						for (int i = 1 ; i < list_min.size() ; i ++){
							int temp = Integer.parseInt(list_min.get(i)) ;
							if (min1 == temp) {
								index1 = i ;
								break;
							}else if (min1 > temp && (min1 - temp) < 5){
								index1 = i + 1 ;
								break;
							}else if (min1 < 5){
								index1 = 1 ;
								break;
							}else if ((60 - min1) < 5){
								index1 = 1 ;
								wl_hour.setCurrentItem(hour1 + 2, true);
								break;
							}
						}
						wl_min.setCurrentItem(index1, true);
						break;
					default:
						
						// Later days allow any time, so only item 0 of each wheel is avoided.
						if (wl_hour.getCurrentItem() == 0)
							wl_hour.setCurrentItem(1, true);
						
						if (wl_min.getCurrentItem() == 0)
							wl_min.setCurrentItem(1, true);
						
						break;
					}
				}
			});
			
			DatePicker.getInstance(mContext).setOnDateConfirmListener(new OnDateConfirmListener(){
				@Override
				public void onDateConfirm(List<String> list, List<String> list_min, WheelView wl_day, WheelView wl_hour,WheelView wl_min,int estimate_time) {
					// The first day entry is stored as-is; other days are formatted from the day
					// label, hour and minute, with a minute that fails to parse treated as 0.
					if (wl_day.getCurrentItem() == 0){
						main.setTime(list.get(wl_day.getCurrentItem()));
						tv_time.setText(main.getTime());
					}else {
						int min = 0 ;
						try {
							min = Integer.parseInt(list_min.get(wl_min.getCurrentItem()));
						} catch (Exception e) {}
						main.setTime( DatePicker.getInstance(mContext).onTimeFormat(list.get(wl_day.getCurrentItem()), wl_hour.getCurrentItem() - 1, min) );
						tv_time.setText(main.getTime());
					}
				}
			});
			break;
		case R.id.layout_estimate_price:
			// Every field starts as an empty string, so with no price or price detail the fare
			// screen still gets all extras; an exception partway leaves the fields set up to that
			// point.
			String price = "" ;
			String start_price = "" ;
			String mileprice = "" ;
			String minuteprice = "" ;
			String mile = "" ;
			String minute = "";
			String vtype = "";
			String vtypeTitle = "";

			try {
				if (mOfficail_Price != null && mOfficail_Price.getPriceDetail() != null){
					price = mOfficail_Price.getPrice() + "";
					mileprice = mOfficail_Price.getPriceDetail().getMileprice()+"";
					minuteprice = mOfficail_Price.getPriceDetail().getMinuteprice()+"";
					start_price = mOfficail_Price.getPriceDetail().getStart_price();
					mile = mOfficail_Price.getPriceDetail().getMiles() + "" ;
					minute = mOfficail_Price.getPriceDetail().getMinutes() + "" ;
					vtype = main.getVtype();
					vtypeTitle = main.getVtypeTitle();
				}
			} catch (Exception e) { }
			startActivity( new Intent(mainActivity, FareDetailsActivity.class)
			.putExtra(FareDetailsMsg.MSG_PRICE, FormatUtil.onFormatPrice(price))
			.putExtra(FareDetailsMsg.MSG_MILEPRICE, FormatUtil.onFormatPrice(mileprice))
			.putExtra(FareDetailsMsg.MSG_MINUTEPRICE, FormatUtil.onFormatPrice(minuteprice))
			.putExtra(FareDetailsMsg.MSG_START_PRICE, FormatUtil.onFormatPrice(start_price))
			.putExtra(FareDetailsMsg.MSG_MILE, FormatUtil.onFormatDistance(mile))
			.putExtra(FareDetailsMsg.MSG_MINUTE, minute)
			.putExtra(FareDetailsMsg.MSG_VTYPE, vtype)
			.putExtra(FareDetailsMsg.MSG_VTYPETITLE, vtypeTitle));

			break;
		case R.id.iv_add_point:
			addPoint();
			break;
		case R.id.layout_message:
			startActivityForResult( new Intent(mContext,LeaveMessageActivity.class).putExtra("extra_message", 0) , 5 );
			break;

		case R.id.tv_start:
			// Disabled until onActivityResult handles request code 2, so a second tap cannot open
			// a second editor; the end address and contact rows do the same with codes 3 and 0.
			tv_start.setClickable(false);
			startActivityForResult( new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 1).putExtra("extra_cityopend", mainActivity.getCityNotOpened(false)), 2 );
			break;

		case R.id.tv_end:
			tv_end.setClickable(false);
			startActivityForResult( new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 2), 3 );
			break ;
		case R.id.layout_convert:
			// onSwap exchanges start and end inside main, so both labels are reloaded from it.
			main.onSwap();
			tv_start.setText(main.getStartName());
			tv_end.setText(main.getEndName());
			break ;
			
		case R.id.layout_start_collecte:
			// The pop-up returns saved addresses as maps; the chosen map's fields become the start
			// address and the label changes only when the name is non-empty.
			CollecteAddressPop.getInstance(mContext).onShow(v);
			CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new OnAddressItemClickListener(){
				@Override
				public void onItemClick(List<Map<String, String>> list, int position) {
					main.setStartName(list.get(position).get("address_name"));
					main.setStartCity(list.get(position).get("address_city"));
					main.setStartAddress(list.get(position).get("address_address"));
					main.setStartLongitude(Double.parseDouble(list.get(position).get("address_longitude")));
					main.setStartLatitude(Double.parseDouble(list.get(position).get("address_latitude")));
					if (!main.getStartName().equals("")){
						tv_start.setText(main.getStartName());
					}
				}
			});
			break ;
		case R.id.layout_end_collecte:
			CollecteAddressPop.getInstance(mContext).onShow(v);
			CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new OnAddressItemClickListener(){
				@Override
				public void onItemClick(List<Map<String, String>> list, int position) {
					main.setEndName(list.get(position).get("address_name"));
					main.setEndCity(list.get(position).get("address_city"));
					main.setEndAddress(list.get(position).get("address_address"));
					main.setEndLongitude(Double.parseDouble(list.get(position).get("address_longitude")));
					main.setEndLatitude(Double.parseDouble(list.get(position).get("address_latitude")));
					if (!main.getEndName().equals("")){
						tv_end.setText(main.getEndName());
					}
				}
			});
			break ;
			
		case R.id.layout_driver:
			break ;
		case R.id.personlayout:
			// Logged-out users go to login; otherwise the row is locked and the contact editor
			// opens with the current name and phone under request code 0.
			if (mApplication.isUidAndTokenNull()){
				Intent intent = new Intent(mainActivity, LoginActivity.class);
				intent.putExtra("extra_login", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
				personlayout.setClickable(false);
			    startActivityForResult( new Intent(mContext,ContactPersonActivity.class).putExtra("extra_contact_name", main.getName()).putExtra("extra_contact_phone", main.getTel()), 0);				
			}
			break;

		}
	}
	
	/**
	 * 定位结果显示到起点，控件未初始化时返回true
	 */
	public boolean onLocationResult() {
		boolean isError = false;
		if (tv_start != null)
			tv_start.setText(main.getStartName());
		else
			isError = true;
		return isError ;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		case 0:
			personlayout.setClickable(true);
			if ( data != null) {
				main.setTel(data.getStringExtra("telephone"));
				main.setName(data.getStringExtra("name"));
                // Unlike initView, an empty name is not replaced here; both name and phone must be
                // non-empty for the label to change.
                if ((main.getName() != null && main.getTel() != null) &&
                		(!main.getName().equals("") && !main.getTel().equals("")))
					tv_telephone.setText(((main.getName())+"-"+FormatUtil.onFormatTelephone(main.getTel())));
			}
			break;

		case 2:
			tv_start.setClickable(true);
			if (data != null) {
				main.setStartCity(data.getStringExtra("address_city"));
				main.setStartAddress(data.getStringExtra("address_address"));
				main.setStartLongitude( data.getDoubleExtra("address_longitude", 0.0) );
				main.setStartLatitude(  data.getDoubleExtra("address_latitude", 0.0) );
				main.setStartName(data.getStringExtra("address_name"));
				if (!main.getStartName().equals("")){
					tv_start.setText(main.getStartName());
				}
			}
			break;
		case 3:
			tv_end.setClickable(true);
			if (data != null) {
				main.setEndCity(data.getStringExtra("address_city"));
				main.setEndAddress(data.getStringExtra("address_address"));
				main.setEndLongitude( data.getDoubleExtra("address_longitude", 0.0) );
				main.setEndLatitude(  data.getDoubleExtra("address_latitude", 0.0) );
				main.setEndName(data.getStringExtra("address_name"));
				if (!main.getEndName().equals("")){
					tv_end.setText(main.getEndName());
				}
				LogUtils.e("", data.getStringExtra("address_address"));
			}
			break;
		case 5:
			if (data != null) {
				main.setMessage_GW(data.getStringExtra("message"));
				// Runs initView so the message text is shown from main.
				initView();
			}
			break;
		case 10:// 途经点地址
			if (data != null) {
				String city = data.getStringExtra("address_city");
				String address = data.getStringExtra("address_address");
				double longitude = data.getDoubleExtra("address_longitude", 0.0);
				double latitude = data.getDoubleExtra("address_latitude", 0.0);
				String name = data.getStringExtra("address_name");
				// The waypoint index comes back from the editor, defaulting to 0, and picks which
				// row's label shows the returned name.
				int point_id = data.getIntExtra("extra_address_point_id", 0);
				
				if (!name.equals("")){
					TextView tv_point = (TextView) list_point.get(point_id).findViewById(R.id.tv_point);
					tv_point.setText(name);
				}
				LogUtils.e("", data.getStringExtra("address_address"));
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void OnMenuClick() {
		initView();
	}
	
	
	@Override
	public void onPageScrolled(int viewid) {
		switch (viewid) {
		case 0:
			initView();
		  break;
		}
	}
	
	/**
	 * Called for each touch on the tile strip; it returns false so the scroll view still scrolls
	 * on its own.
	 */
	private class TouchListenerImpl implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			scrollx = view.getScrollX();
			srcollviewwidth = view.getWidth();
			switch (motionEvent.getAction()) { 
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// On down and move, the drawer mode follows the strip's scroll offset; on up and
				// cancel, mode 2 is set again.
				scrollViewMeasuredWidth = horizontalscrollview.getChildAt(0).getMeasuredWidth();
				isScroll();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				MainActivity.mMenuDrawer.setTouchMode(2);
				break;
			}
			return false ;
		}
	}
	
	/**
	 * 是否阻断Dragger事件
	 **/
	public void isScroll() {
		if (scrollx == 0)
			MainActivity.mMenuDrawer.setTouchMode(2);
		else
			MainActivity.mMenuDrawer.setTouchMode(0);
	}

	
	/**
	 * 设置预估后，重置默认车型**/
	public void setDefaultCar(){
        tv_combo.setText(main.getComboPrice());
		
        for (int j = 0 ; j < list_layout.size();j++){
			list_icon.get(j).setImageDrawable(mainActivity.getResources().getDrawable(icon_car_nor[j]));
			list_text.get(j).setTextColor(mainActivity.getResources().getColor(R.color.text_nor));
			list_text.get(j).setText(car_name[j]);
		}

	    int position = 0 ;
		for (int i = 0 ; i < Value.list_vtype.length ; i++){
			if ( Integer.parseInt(main.getVtype()) == Value.list_vtype[i]){
				position = i ;
				break ;
			}
		}
		/**判断当前车型是否可用**/
		if (list_layout.get(position).isEnabled()){
			setDownCarTypeColor(position);
			/**亮蓝View**/
			setCarTextBule(position);
		}
	}
	

	/**
	 * Flag：0 车型无效
	 * Flag:1 时间段不可用
	 **/
	public void setPrevCar(int Flag){
		switch (Flag) {
		case 0:
			ToastUtil.showToast(mainActivity, R.string.no_vclass);
			break;
		case 1:
			ToastUtil.showToast(mainActivity, R.string.vclass_no_available);
			break;
		}
		/**重置至前一次可用车型**/
		main.onRestorePrevCar();
		/**清空所有**/
		for (int j = 0 ; j < list_layout.size();j++){
			list_icon.get(j).setImageDrawable(mainActivity.getResources().getDrawable(icon_car_nor[j]));
			list_text.get(j).setTextColor(mainActivity.getResources().getColor(R.color.text_nor));
			list_text.get(j).setText(car_name[j]);
		}
		
		if (old_position < 0 || old_position == cb_position ){
			mainActivity.setConfirm(false);
		}else {
			setDownCarTypeColor(old_position);
			/**亮蓝View**/
			setCarTextBule(old_position);
		}
	}
	
	
	/**
	 * 切换车型
	 * vtype : 车型
	 * vtype_index : 车型key
	 **/
	@Override
	public void onWheelCustomSelected(List<String> list ,int vtype,int vtype_index) {
		if (vtype_index < 0){
			for (int j = 0 ; j < list_layout.size();j++){
				list_icon.get(j).setImageDrawable(mainActivity.getResources().getDrawable(icon_car_nor[j]));
				list_text.get(j).setTextColor(mainActivity.getResources().getColor(R.color.text_nor));
				list_text.get(j).setText(car_name[j]);
			}
			/**重新亮起**/
			if (old_position >= 0){
				setDownCarTypeColor(old_position);
				/**亮蓝View**/
				setCarTextBule(old_position);
			}
		}else setCarDetail(vtype,vtype_index);
	}
	
	
	@Override
	public void onVclass(final int cb_position, final int vtype, final int vtype_index,
			final ArrayList<VehicleList> list ,boolean isautomatic) {
		this.isautomatic = isautomatic ;
		OfficialFragment.cb_position = cb_position ;
			
		if (isautomatic){
			mainActivity.map_vclass.put(vtype, list);
			
			// In automatic mode an empty reply resets the tile and falls back to the previous car;
			// otherwise the given index is applied without asking, then main.onContentFilling
			// runs.
			if (list == null || list.isEmpty() || list.size() < 1){
				list_icon.get(cb_position).setImageDrawable(mainActivity.getResources().getDrawable(icon_car_nor[cb_position]));
				list_text.get(cb_position).setTextColor(mainActivity.getResources().getColor(R.color.text_nor));
				list_text.get(cb_position).setText(car_name[cb_position]);
				setPrevCar(0);
				return ; 
			}
			
			setDownCarTypeColor(cb_position);
			setCarDetail(vtype,vtype_index);
			main.isNoListener = false ;
			main.onContentFilling();
			
		}else{
			main.isNoListener = false ;
			if (list == null || list.isEmpty()){
				setPrevCar(0);
				return ;
			}
		
			mainActivity.map_vclass.put(vtype, list);
			List<String> list_type = new ArrayList<String>();
			
			// Wheel labels: for vtype 1 or 2 the vehicle level 1, 2 or 3 picks a Value.car_type
			// entry, other levels add no label; other vtypes use the seat number followed by a
			// fixed suffix.
			if (vtype <= 2 )
				for (int i = 0 ;i < list.size(); i++){
					switch (Integer.parseInt(list.get(i).getLevel())) {
					case 1:
						list_type.add(Value.car_type[0]);
						break;
					case 2:
						list_type.add(Value.car_type[1]);
						break;
					case 3:
						list_type.add(Value.car_type[2]);
						break;
					}
				}
			else
				for (int i = 0; i < list.size(); i++) 
					list_type.add(list.get(i).getSeat_Num()+"座");
	
			// A single vehicle is applied straight away; with more, the wheel opens and its choice
			// returns through onWheelCustomSelected.
			if (list.size() == 1)
				setCarDetail(vtype,0);
			else{
				WheelCustom.getInstance(mainActivity).onShow(layout_scroll, list_type, vtype);
				WheelCustom.getInstance(mainActivity).setOnSelectedListener(this);
			}
			setDownCarTypeColor(cb_position);
		}
	}
		
	
	/**
	 * Copies the chosen vehicle's fields into main and builds a title of car name, a space and the
	 * level or seat label, such as name plus label 2; the space is what setCarTextBule splits on.
	 * It ends by requesting the combo price, answered in onComboFinish.
	 */
	public void setCarDetail(int vtype,int vtype_index) {
        ArrayList<VehicleList> list_vehicle = mainActivity.map_vclass.get(vtype);
		main.setLevelCar(list_vehicle.get(vtype_index).getLevel());
		main.setSeat_num(list_vehicle.get(vtype_index).getSeat_Num());
		main.setVtype(list_vehicle.get(vtype_index).getVtype());
		main.setVtypeId(list_vehicle.get(vtype_index).getClass_Id());
		main.setTc_id(list_vehicle.get(vtype_index).getTc_id());
		
		String type = "";
		// vtype values outside 1 to 5 leave the previous title in main.
		switch (vtype) {
		case 1:
		case 2:
				switch (Integer.parseInt(list_vehicle.get(vtype_index).getLevel())) {
				case 1:
					type = Value.car_type[0];
					break;
				case 2:
					type = Value.car_type[1];
					break;
				case 3:
					type = Value.car_type[2];
					break;
				}
			main.setVtypeTitle(mainActivity.getString(car_name[cb_position]) +" "+type);
			break;
		case 3:
		case 4:
		case 5:
			main.setVtypeTitle(mainActivity.getString(car_name[cb_position]) +" "+ list_vehicle.get(vtype_index).getSeat_Num()+"座");
			break;
		}
		/**获取组合价格**/
		MyComboTask.getInstance(mainActivity, mApplication);
		MyComboTask.setOnComboListener(this);
	}
	
	
	
	/**
	 * Lights a tile only if it is enabled and main holds a vtype other than Value.vtype_null.
	 */
	public void setDownCarTypeColor(int position){
		if (list_layout.get(position).isEnabled()){
			if (Integer.parseInt(main.getVtype()) != Value.vtype_null){
				list_icon.get(position).setImageDrawable(mainActivity.getResources().getDrawable(icon_car_down[position]));
				list_text.get(position).setTextColor(mainActivity.getResources().getColor(R.color.blue));
			}
		}
	}
	
	/**
	 * 组合价格
	 */
	@Override
	public void onComboFinish(String messgae) {
		if (messgae != null){
			old_position = cb_position;// 赋值
			/**有组合价格**/
			if (!messgae.equals("")){
				tv_combo.setVisibility(View.VISIBLE);
				tv_combo.setText(messgae);
			}else tv_combo.setVisibility(View.GONE);
			
			main.setComboPrice(messgae);
			/**刷新复制**/
			if (isautomatic){
				isautomatic = false ;
				main.setDefaultCar(main.getLevelCar(), main.getSeat_num(), main.getVtype(), main.getVtypeId(), main.getTc_id(), messgae, main.getVtypeTitle());
			}
			main.setPrevCar(main.getLevelCar(), main.getSeat_num(), main.getVtype(), main.getVtypeId(), main.getTc_id(), messgae, main.getVtypeTitle());
			
			setCarTextBule(cb_position);
		}else setPrevCar(1);
	}
	
	@Override
	public void OnActivityResulFinish() {
		setDefaultCar();
	}

	/**亮蓝View**/
	public void setCarTextBule(int position){
		String[] split_vtypetitle = main.getVtypeTitle().split(" ");
		if (split_vtypetitle != null && split_vtypetitle.length >= 2){
			list_text.get(position).setText(split_vtypetitle[0] + "(" + split_vtypetitle[1] + ")");
		}
	}
	
	/**此方法会优先于MainActivity的OnTouch事件**/
	@Override
	public boolean onTouch(MotionEvent ev) {
		boolean dispatchTouchEvent ;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// On finger down, with a row open, a touch outside that row's content area sets mode 2
			// and a touch inside sets mode 0; with no open row it sets mode 2.
			if (open_id >= 0 && open_id < list_point.size()){
				SwipeLayout list_point_item = list_point.get(open_id);
				RelativeLayout layout_point = (RelativeLayout) list_point_item.findViewById(R.id.layout_point);
				if (IsViewOutArea.isViewOutArea(layout_point, ev))
					MainActivity.mMenuDrawer.setTouchMode(2);
				else MainActivity.mMenuDrawer.setTouchMode(0);
			}else MainActivity.mMenuDrawer.setTouchMode(2);
			// Unregisters before re-dispatching through the activity, so dispatchTouchEvent does
			// not route the same event back into this method.
			mainActivity.unregisterMyOnTouchListener(this);
			dispatchTouchEvent = mainActivity.dispatchTouchEvent(ev);
		} else {
			// Other actions go to the window first and then to the activity's onTouchEvent if the
			// window did not consume them.
			if (mainActivity.getWindow().superDispatchTouchEvent(ev)) {
				dispatchTouchEvent = true;
			} else {
				dispatchTouchEvent = mainActivity.onTouchEvent(ev);
			}
		}
		return dispatchTouchEvent;
	}
	
	
	/**Point增加点**/
	public void addPoint(){
		// Runs after 100 ms; a row is inserted at index 2 plus the current row count, so waypoints
		// follow the first two children of layout_parent in order: the first at 2, the next at 3.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			    View view_point = LayoutInflater.from(mContext).inflate(R.layout.item_point, null);
			    int start = 2 ;
			    if (list_point.size() > 0)
				     start += list_point.size() ;

			    layout_parent.addView(view_point, start);
			    
			    // The inflated root is cast to SwipeLayout, so item_point must have a SwipeLayout
			    // as its root view.
			    list_point.add((SwipeLayout)view_point);
		        addPointListener();
		        
		        Handler mHandler = new Handler();
		        // Five seconds after the row is added, any open row is closed.
		        mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					hideMenuDel();
				}
			},5000);
			}
		},100);
	}
	
	
	
	/**移除点**/
	public void removePoint(View v){
		layout_parent.removeView(v);
		list_point.remove(v);
		// Clears open_id and rewires the remaining rows so their captured positions match their
		// new indexes.
		open_id = -1 ;
		addPointListener();
	}
	
	/**展开**/
	public void showMenuDel(int position) {
		// Records the new open row before closing the old one, so the old row's onClose sees a
		// different open_id; nothing is closed when the old index is the same, negative or out of
		// range.
		int closeid = open_id ;
		open_id = position ;
	    if (closeid == position || closeid < 0 || closeid >= list_point.size())
	    	return ;
	    list_point.get(closeid).close();
	}
	
	/**关闭**/
	public void hideMenuDel(){
		// An out-of-range open_id, such as -1 or an index past a removed row, is ignored.
		if (open_id < 0 || open_id >= list_point.size())
			return ;
	    list_point.get(open_id).close();
	    open_id = -1 ;
	}
	
	@Override
	public void onScrollChanged(int fangxiang) {
		// Value 1 shows only the right-hand hint arrow, value 2 only the left-hand one; other
		// values change nothing.
		switch (fangxiang) {
		case 1:
			iv_more_left.setVisibility(View.GONE);
			iv_more_right.setVisibility(View.VISIBLE);
			break;
		case 2:
			iv_more_left.setVisibility(View.VISIBLE);
			iv_more_right.setVisibility(View.GONE);
			break;
		}
		
	}
	/**自动预估后**/
	@Override
	public void onSwitchButton(boolean opened) {
	    showIsOwn();	
	}
		
	/**自动预估后,判断隐藏项目**/
	public void showIsOwn(){
		// own_expense 1 hides the message and wf rows and 0 shows them; any other value leaves
		// their visibility as it was.
		if (main.getOwn_expense() == 1){
			layout_message.setVisibility(View.GONE);
			layout_wf.setVisibility(View.GONE);
		}else if (main.getOwn_expense() == 0){
			layout_message.setVisibility(View.VISIBLE);
			layout_wf.setVisibility(View.VISIBLE);
		}
	}
	
}
