/*
 * Runs the main booking screen: a side drawer menu around a ViewPager whose only page is an
 * OfficialFragment, plus a confirm bar that turns the booking form held in the MainAttribute
 * singleton into a price estimate, a default coupon and a submitted order. Form edits come back
 * through onContentFilling. It enables the confirm button and calls getPrice only once every field
 * the current viewId needs is filled. PriceTask and CouponUsableTask then feed
 * onShowSubmitPopView, and a confirm click runs setElements and OrderSubmitTask, whose success
 * writes the order to the local databases and opens the follow-up screen. Fragments and helper
 * classes share state through static fields (viewId, context, list_available, isLocation,
 * mMenuDrawer) and through listener lists they register with. Publisher registration is re-added
 * in onResume and dropped by every startActivity override, so server notifications arrive only
 * while this activity is in front.
 */
package com.dranevo.taxi.client.Activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Officail_OrderSubmitBuild;
import com.dranevo.api.sdk.model.official.passanger.Officail_PriceBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Info;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderSubmit;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Price;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Vehicle;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;
import com.dranevo.api.sdk.model.passanger.CouponUsable;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.CouponList;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Metadata;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Discount;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.model.passanger.UserBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_InfoNet;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderSubmitNet;
import com.dranevo.api.sdk.net.official.passanger.Officail_PriceNet;
import com.dranevo.api.sdk.net.passeger.conn.CouponUsableNet;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Address.AddressActivity;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Activity.Menu.MessageActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderOfficailActivity;
import com.dranevo.taxi.client.Activity.Menu.PersonalDataActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenActivity;
import com.dranevo.taxi.client.Activity.Menu.SetActivity;
import com.dranevo.taxi.client.Activity.Menu.UnprocessedActivity;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderDelete;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.OrderUnprocessed;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Adapter.CouponAdapter;
import com.dranevo.taxi.client.Adapter.Page.MyPagerFragmentAdapter;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderLocationsDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Fragment.CityCarFragment;
import com.dranevo.taxi.client.Fragment.OfficialFragment;
import com.dranevo.taxi.client.Fragment.OnTelInterfaceListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.TimeService;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Task.MyLineTask;
import com.dranevo.taxi.client.Task.MyOrderCountTask;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Task.MyTCTask;
import com.dranevo.taxi.client.Task.OrderDetailTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.HttpBitmap;
import com.dranevo.taxi.client.Util.IsAuditor;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.WakeLockUtil;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.StatusBar.StatusBar;
import com.dranevo.taxi.client.widget.SwitchButton.Configuration;
import com.dranevo.taxi.client.widget.SwitchButton.SwitchButton;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.widget.pop.WheelCustom;
import com.dranevo.taxi.official.R;
import com.example.Util.DensityUtil;
import com.example.loadview.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the picker, task, location, Publisher and pager callbacks itself, so the date, wheel
 * and address pops, the background order tasks and the location service all call back into this
 * one activity, which keeps the booking state in MainAttribute and in the fields below.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
		MainAttribute.OnContentFillingListener, DatePicker.OnPoPViewStateListener, WheelCustom.OnWheelCustomStateListener,
		CollecteAddressPop.OnAddressPoPViewStateListener, MyApplication.OnLocationResultListener, OnTelInterfaceListener,
		ObserverListener, MyOrderTask.OnOrderFinishListener, OrderDetailTask.OnOrderDetailFinishListener, MyLineTask.OnLineFinishListener,
		MyOrderCountTask.OnOrderCountFinishListener {
	@InjectView(R.id.layout_main)
	RelativeLayout layout_main;
	/**
	 * Static so fragments and other classes can reach the drawer as MainActivity.mMenuDrawer; a
	 * new drawer is attached on every onCreate and replaces the previous one.
	 */
	public static MenuDrawer mMenuDrawer;
	private MyApplication mApplication;

	@InjectView(R.id.bg_transparent)
	View bg_transparent;

	@InjectView(R.id.personalDate)
	RelativeLayout personalDate;
	@InjectView(R.id.tv_real_name)
	TextView tv_real_name;
	@InjectView(R.id.tv_role_name)
	TextView tv_role_name;

	@InjectView(R.id.menu_message)
	TextView menu_message;
	@InjectView(R.id.menu_order)
	TextView menu_order;

	public static OnMenuClickListener mOnMenuClickListener;

	/**
	 * Static and shared by every instance; setOnMenuClickListener appends without a duplicate
	 * check, so a listener registered twice is held twice until removed twice.
	 */
	public static ArrayList<OnMenuClickListener> mOnMenuClickListenerList = new ArrayList<OnMenuClickListener>();

	/**
	 * Static pointer to the most recently created MainActivity, used as the Activity for tasks,
	 * dialogs and intents started from callbacks and static helpers.
	 */
	public static Activity context;

	@InjectView(R.id.layout_menu)
	LinearLayout layout_menu;
	private ImageView iv_left;

	@InjectView(R.id.tv_ordercount)
	TextView tv_ordercount;
	@InjectView(R.id.iv_new)
	ImageView iv_new;

	@InjectView(R.id.buttom_bar_group)
	LinearLayout buttom_bar_group;
	@InjectView(R.id.layout_citycar)
	RelativeLayout layout_citycar;
	@InjectView(R.id.layout_express)
	RelativeLayout layout_express;
	@InjectView(R.id.layout_carpooling)
	RelativeLayout layout_carpooling;
	@InjectView(R.id.layout_charteredcar)
	RelativeLayout layout_charteredcar;
	@InjectView(R.id.layout_examine)
	RelativeLayout layout_examine;

	@InjectView(R.id.btn_citycar)
	ImageView btn_citycar;
	@InjectView(R.id.btn_express)
	ImageView btn_express;
	@InjectView(R.id.btn_carpooling)
	ImageView btn_carpooling;
	@InjectView(R.id.btn_charteredcar)
	ImageView btn_charteredcar;

	@InjectView(R.id.tv_citycar)
	TextView tv_citycar;
	@InjectView(R.id.tv_express)
	TextView tv_express;
	@InjectView(R.id.tv_carpooling)
	TextView tv_carpooling;
	@InjectView(R.id.tv_charteredcar)
	TextView tv_charteredcar;

	/**
	 * Index of the booking page in use, 0 to 3; it decides which form fields onContentFilling
	 * requires, which ordertype getCouponUsable sends, whether setElements fills the end contact,
	 * and which drawer touch mode applies. onNewIntent resets it to 0.
	 */
	public static int viewId = 0;

	@InjectView(R.id.tv_right)
	TextView tv_right;

	@InjectView(R.id.confirm)
	Button confirm;
	@InjectView(R.id.pop_background)
	View pop_background;
	@InjectView(R.id.layout_price_comfirm)
	LinearLayout layout_price_comfirm;
	/** 城市车 */
	@InjectView(R.id.layout_city_tel)
	RelativeLayout layout_city_tel;

	@InjectView(R.id.re_coupon)
	RelativeLayout re_coupon;

	@InjectView(R.id.tv_coupon_deductible)
	TextView tv_coupon_deductible;

	/**
	 * Usable coupons from the last CouponUsableTask; static, cleared before each refill, and
	 * sorted in onShowSubmitPopView so that index 0 is the coupon applied by default.
	 */
	public static List<Coupons> list_available = new ArrayList<Coupons>();

	private TextView currentTextView;

	/**
	 * Becomes true once a location callback has filled the start point, so later fixes are
	 * ignored; finish and a child-screen result clear it so the next screen start locates again.
	 */
	public static boolean isLocation = false;

	/**
	 * Last value reported through onTelInterface; setTelInterface reads it to swap the price bar
	 * for the phone layout on page 0.
	 */
	public static boolean isTelInteface = false;
	private OrderSubmitTask mOrderSubmitTask;
	private UserTask mUserTask;
	private CouponUsableTask mCouponUsableTask;
	private PriceTask mPriceTask;
	private CouponAdapter mCouponAdapter;

	/**
	 * The MainAttribute singleton holding the booking form; init fetches it and registers this
	 * activity as its content-filling listener.
	 */
	private MainAttribute main;

	@InjectView(R.id.btn_exit)
	Button btn_exit;

	private LineDB db_line;
	private AddressDB db_address;
	private LoadingDialog loaddialog;

	/** 历史订单 **/
	private MyOrderDB db_myorder;
	/** 正在进行中的订单 **/
	private MyOrderingDB db_myordering;

	/** 历史订单途经点 **/
	private MyOrderLocationsDB db_locations;

	public OnActivityResultListener mOnActivityResultListener;

	@InjectView(R.id.tv_prompt)
	TextView tv_prompt;

	@InjectView(R.id.swicthbutton)
	SwitchButton mSwitchButton;
	private Configuration mConf;

	/**
	 * Ignores duplicates; registered listeners get the page index on page selection, after a child
	 * screen returns, and from initView when the fragment's phone view is not created yet.
	 */
	public void setMyOnPageScrolledListener(MyOnPageScrolledListener l) {
		if (!mMyOnPageScrolledListener_list.contains(l)) {
			mMyOnPageScrolledListener_list.add(l);
		}
	};

	/**
	 * The only page of the pager; initFragment creates it and onNewIntent replaces it before init
	 * rebuilds the adapter.
	 */
	public OfficialFragment mOfficialFragment;

	private void initFragment() {

		mOfficialFragment = new OfficialFragment();
	}

	/**
	 * Single slot, so a later call replaces the earlier listener instead of adding to it.
	 */
	public void setOnActivityResultListener(OnActivityResultListener l) {
		mOnActivityResultListener = l;
	}

	/**
	 * Static registration into the shared list; nothing here prevents a listener from being added
	 * more than once.
	 */
	public static void setOnMenuClickListener(OnMenuClickListener hOnMenuClickListener) {
		mOnMenuClickListenerList.add(hOnMenuClickListener);
	}

	public void removeOnMenuClickListener(OnMenuClickListener hOnMenuClickListener) {
		mOnMenuClickListenerList.remove(hOnMenuClickListener);
	}

	/**
	 * Time of the last back press outside the drawer, compared in onKeyDown against a 2000 ms
	 * window for the press-twice-to-exit rule.
	 */
	private long mkeyTime;
	/**
	 * Latest estimate; onShowSubmitPopView sets it (0 for a taxi, a null price or a coupon
	 * refresh), onOrderSubmit sends it as estimate_cost and onWriteDB_ing stores it. Coupon sums
	 * are multiplied by 100 before being subtracted from it.
	 */
	private int price;
	/**
	 * Id of the coupon applied to the order; 0 means none, and onShowSubmitPopView resets it
	 * before picking the first sorted coupon, while the coupon screen result at request 1000
	 * overrides it.
	 */
	int coupon_id = 0;
	private Officail_OrderSubmitBuild mOfficail_OrderSubmitBuild;
	OfficialOrderDetail mOfficialOrderDetail;

	private String sn = "push_offline";

	private boolean isOpenAvailable = false;
	/**
	 * Set from the extra_success extra in init; the next DIALOG_SHOW message skips the loading
	 * dialog once and then clears this flag.
	 */
	private boolean isNoLoad = false;

	/**
	 * Ongoing orders, filled either from MyOrderTask results or from MyOrderingDB; its size drives
	 * the prompt text, the max-order check in onOrderSubmit and the tv_prompt click target.
	 */
	private ArrayList<OfficialOrderList> list_ing = new ArrayList<OfficialOrderList>();

	String line_id = "";

	/**
	 * Set at the end of every onLocationFail call, so only the first failure in this activity's
	 * life shows a dialog.
	 */
	public boolean isLocationFail = false;
	/** 线路是否已加载完成 */
	public boolean isLoadFinish = false;

	/**
	 * The pair 1/1 marks child screens whose return resets the booking form in onActivityResult;
	 * only a result whose request and result codes both equal these fields takes that path.
	 */
	protected int requestCode = 1;
	protected int resultCode = 1;
	/**
	 * Message codes for mHandler; CONFIRM_CLICK disables the confirm button and CONFIRM_NOCLICK
	 * enables it, and all of them run on the main thread.
	 */
	private final int DIALOG_SHOW = 0;
	private final int DIALOG_DISMISS = 1;
	private final int CONFIRM_CLICK = 2;
	private final int CONFIRM_NOCLICK = 3;
	private final int PROMPT_VISIBLE = 4;
	private final int PROMPT_GONE = 5;

	public String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	public String LOG_PATH = SDCARD_PATH + "/bbxpc/log/client";

	/**
	 * True from PriceTask construction until a DIALOG_DISMISS message is handled; getPrice does
	 * nothing while it is set, so only one estimate request is in flight.
	 */
	private boolean isPrice = false;

	// 界面滑动起始位置
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;

	/** 用于记录获取加载到的车型 */
	public Map<Integer, ArrayList<Officail_Vehicle.VehicleList>> map_vclass = new HashMap<Integer, ArrayList<Officail_Vehicle.VehicleList>>();

	/** 用于接收偏移监听 */
	public ArrayList<MyOnPageScrolledListener> mMyOnPageScrolledListener_list = new ArrayList<MyOnPageScrolledListener>();

	/** 用于接收获取到的单价和总价 */
	public ArrayList<OnPriceListener> mOnPriceListener_list = new ArrayList<MainActivity.OnPriceListener>();

	/** 用于接收拦截触摸事件 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>();

	/** 用于接收关闭和打开改变公私费开关 */
	private ArrayList<OnSwitchButtonListener> mOnSwitchButtonListenerlist = new ArrayList<OnSwitchButtonListener>();

	/** 注册价格监听 */
	public void setOnPriceListener(OnPriceListener l) {
		// Duplicates are skipped so a listener is told about each price change only once.
		if (!mOnPriceListener_list.contains(l)) {
			mOnPriceListener_list.add(l);
		}
	}

	/** 移除价格监听 */
	public void removeOnPriceListener(OnPriceListener l) {
		mOnPriceListener_list.remove(l);
	}

	/** 注册触摸事件监听 */
	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		// Registered listeners see every touch event in dispatchTouchEvent before normal dispatch.
		if (!onTouchListeners.contains(myOnTouchListener)) {
			onTouchListeners.add(myOnTouchListener);
		}
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	/** 用于接收关闭和打开改变公私费开关 */
	public void setOnSwitchButtonListener(OnSwitchButtonListener l) {
		// Listeners receive the checked state whenever initSwitchButton applies the stored
		// own_expense or the user flips the switch.
		if (!mOnSwitchButtonListenerlist.contains(l)) {
			mOnSwitchButtonListenerlist.add(l);
		}
	}

	/** 用于接收关闭和打开改变公私费开关 */
	public void removeOnSwitchButtonListener(OnSwitchButtonListener l) {
		mOnSwitchButtonListenerlist.remove(l);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setNotifiExtras runs before super.onCreate and before any view exists. It may only use
		// the intent, the database, context and mApplication, which is why context and
		// mApplication are assigned first.
		StatusBar.setTranslucentStatus(this, true);
		// Runs before the notification routing below so it is set even when a child screen is
		// started straight away.
		WakeLockUtil.setWifiNeverSleep(this);

		if (getIntent().getExtras() != null) {
			getIntent().getExtras().getInt("extra_quit");
		}
		mApplication = MyApplication.getInstance();
		context = this;
		initFragment();
		setNotifiExtras();

		super.onCreate(savedInstanceState);
		context = this;
		loaddialog = new LoadingDialog(this, true);

		// 实例化菜单
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.START, MenuDrawer.MENU_DRAG_CONTENT);

		// The drawer width is 85 percent of the screen width, e.g. a 1080-pixel-wide display gives
		// a 918-pixel menu.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mMenuDrawer.setMenuSize((int) (dm.widthPixels * 0.85));
		// Both layouts must be attached to the drawer before ButterKnife.inject, because the
		// injected views live in them and init uses those views immediately.
		mMenuDrawer.setMenuView(R.layout.leftmenu_officail);
		mMenuDrawer.setContentView(R.layout.main);
		// 关闭阴影
		mMenuDrawer.setDropShadowEnabled(false);
		mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
			@Override
			public void onDrawerStateChange(int oldState, int newState) {
			}

			@Override
			public void onDrawerSlide(float openRatio, int offsetPixels) {

				// Dims the content as the menu opens: at openRatio 0.5, bgAlpha is (int)31.875 =
				// 31, the main background alpha 224 and the overlay alpha (int)(31 + 32.5) = 63;
				// fully open gives 192 and 128.
				if (openRatio != 0) {
					bg_transparent.setVisibility(View.VISIBLE);
					int bgAlpha = (int) (openRatio * 63.75);
					layout_main.getBackground().setAlpha(255 - bgAlpha);
					bg_transparent.getBackground().setAlpha((int) (bgAlpha + 65.0F * openRatio));
					// Reaching a fully open menu without a uid or token sends the user to login
					// instead, and the menu is closed 500 ms later so it is shut when the user
					// comes back.
					if (openRatio == 1 && (mApplication.getUid() == null || mApplication.getUid().equals("") || mApplication.getToken() == null || mApplication.getToken().equals(""))) {
						// 启动Login界面
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("extra_login", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mMenuDrawer.closeMenu();
							}
						}, 500);
					}
				} else {
					bg_transparent.setVisibility(View.GONE);
				}
			}

		});
		// Must run after setContentView on the drawer and before init, which reads and wires the
		// injected views.
		ButterKnife.inject(this);
		init();
	}

	public void setNotifiExtras() {

		Publisher.getInstance().clear();
		// 信息通知
		if (getIntent().getExtras() != null) {
			// Created here because init, which opens the other databases, has not run yet when
			// onCreate calls this method.
			db_myorder = new MyOrderDB(MainActivity.this);

			// Only intents marked as notifications are routed; the order is looked up in the local
			// history database by id and nothing happens if it is not stored there.
			if (getIntent().getExtras().getInt("extra_notification") == 1) {
				String order_id = getIntent().getExtras().getString("extra_notification_orderid");
				boolean isUnprocessed = getIntent().getExtras().getBoolean("extra_notification_isunprocessed");

				if (isUnprocessed) {
					this.startActivity(new Intent(MainActivity.this, UnprocessedActivity.class));
				} else {

					/**** 先读取数据库中的订单信息，再按订单状态进入对应页面 ***/
					OfficialOrderList mOfficialOrderList = db_myorder.onReadDB(MainActivity.this, order_id);
					if (mOfficialOrderList != null) {
						try {
							// Location is restarted for the order screens that follow; any
							// exception from it is swallowed so routing continues.
							mApplication.onStartLocation();
						} catch (Exception e) {
						}

						String audit_status = mOfficialOrderList.getAudit_status();
						// Integer.parseInt throws on a non-numeric status, which this method does
						// not catch.
						int order_status = Integer.parseInt(mOfficialOrderList.getOrder_status());
						// Status 0 orders still under audit or rejected go to OrderUnprocessed
						// with EXAMINE_STATUS 2 or 1 respectively; other status 0 orders fetch
						// details first and are routed in onOrderDetailFinish.
						if (order_status == 0 && audit_status != null && audit_status.equals(Value.STATUS_AUDIT_NO)) {
							OrderUnprocessed.setOrder(mOfficialOrderList, order_id);
							context.startActivity(new Intent(context, OrderUnprocessed.class).putExtra(ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_OF).putExtra(
									ExamineMsg.EXAMINE_STATUS, 2));
						} else if (order_status == 0 && audit_status != null && audit_status.equals(Value.STATUS_AUDIT_NOPASS)) {
							OrderUnprocessed.setOrder(mOfficialOrderList, order_id);
							context.startActivity(new Intent(context, OrderUnprocessed.class).putExtra(ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_OF).putExtra(
									ExamineMsg.EXAMINE_STATUS, 1));
						} else if (order_status == 0) {
							OrderDetailTask.getInstance(context, mApplication, order_id);
							OrderDetailTask.setOnOrderDetailFinishListener(this);
						} else if (order_status >= 10 && order_status != 21 && order_status != 24) {
							// 评价
							if (order_status == 100 || order_status == 10) {
								// Status 10 or 100 opens evaluation as finish_ing, 20 or 23 the
								// cancel reason, 200 the deleted screen and any other status of 10
								// or more (except 21 and 24) evaluation as finish_all, e.g. 30
								// goes to finish_all.
								Intent intent = new Intent(context, OrderEvaluationActivity2.class);
								intent.putExtra("order_id_finish", mOfficialOrderList.getOrder_id());
								intent.putExtra("finish_type", "finish_ing");
								startActivityForResult(intent, requestCode);
							} else if (order_status == 20 || order_status == 23) {
								// 取消订单
								Intent intent = new Intent(context, OrderCancelReason.class);
								intent.putExtra("order_id", mOfficialOrderList.getOrder_id());
								startActivity(intent);
							} else if (order_status == 200) {
								// 已删除订单
								Intent intent = new Intent(context, OrderDelete.class);
								startActivity(intent);
							} else {
								// 已完成
								Intent intent = new Intent(context, OrderEvaluationActivity2.class);
								intent.putExtra("order_id_finish", mOfficialOrderList.getOrder_id());
								intent.putExtra("finish_type", "finish_all");
								startActivityForResult(intent, requestCode);
							}
						} else {
							// Reached for statuses 1 to 9, 21 and 24, e.g. status 21 opens
							// StartServiceActivity with type 1 and the order id.
							Intent intent = new Intent(MainActivity.this, StartServiceActivity.class);
							intent.putExtra("type", 1);
							intent.putExtra("order_id", mOfficialOrderList.getOrder_id());
							startActivityForResult(intent, requestCode);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so setNotifiExtras and the posted init read the new extras
		// rather than those of the first launch.
		setIntent(intent);
		viewId = 0;
		boolean islogin = false;
		if (intent.getExtras() != null) {
			islogin = intent.getExtras().getBoolean("extra_success");
		}
		if (!islogin) {
			// isFirstActivity is cleared unless the new intent reports a successful login through
			// extra_success.
			mApplication.isFirstActivity = false;
		}
		setNotifiExtras();
		initFragment();
		mMenuDrawer.closeMenu(false);
		// Posting with zero delay runs init after onNewIntent returns, once the drawer has been
		// closed without animation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				init();
			}
		}, 0);
	}

	@Override
	protected void onResume() {
		// TimeService is started on every resume, not only the first.
		startService(new Intent(context, TimeService.class));
		MobclickAgent.onResume(this);
		// Re-registers with Publisher on each resume; the startActivity overrides remove this
		// observer, so notifications only reach this activity while it is in front.
		Publisher.getInstance().addOb(this);
		// Refreshes the order-count badge; the result comes back in onOrderCountFinish.
		MyOrderCountTask.getInstance(context, 1);
		MyOrderCountTask.setOnOrderCountFinishListener(this);

		// Reads ongoing orders from the local database to update the prompt before any network
		// refresh arrives.
		getMyOrder_ING(false, null);
		initView();
		super.onResume();
		// Value.isActive is cleared in onStop only when the app is no longer in the foreground, so
		// this block runs on the first resume after returning from the background.
		if (!Value.isActive) {
			Value.isActive = true;
			/*** 账户状态异常(多台设备登陆或者SDK状态) */
			if (Value.isUnSDK && mApplication.isUidAndTokenNull()) {
				ToastUtil.showToast(context, R.string.account_exception);
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			if (mApplication != null) {
				// Reloads the ongoing order list from the server; the result comes back in
				// onOrderFinish with flag 1.
				MyOrderTask.getInstance(context, MyOrderActivity.num_ing, 1, -1, "0");
				MyOrderTask.setOnOrderFinishListener(this);
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Detaches from MyOrderTask so its results are not delivered while this activity is
		// stopped; onResume and onNotify re-attach it.
		MyOrderTask.removeOnOrderFinishListener(this);
		if (!AppStarted.isRunningForeground(this)) {
			Value.isActive = false;
		}
	}

	private void init() {

		main = MainAttribute.getInstance();
		main.setOnContentFillingListener(this);

		// The stored authority decides whether the examine entries are shown before UserTask
		// refreshes it from the server.
		mApplication.authority = SharedPreUtil.getStringValue(MainActivity.this, SharedPreEncryptUtil.authority, "");

		// 审核人显示审核入口
		if (IsAuditor.isAuditor(mApplication.authority)) {
			layout_examine.setVisibility(View.VISIBLE);
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(getString(R.string.menu_examine));
		} else {
			layout_examine.setVisibility(View.GONE);
			tv_right.setVisibility(View.GONE);
		}

		mApplication.setOnLocationResultListener(this);
		// Starts loading lines; onLineFinish marks isLoadFinish, which the location callbacks
		// check.
		MyLineTask.getInstance(context);
		MyLineTask.setOnLineFinishListener(this);
		MyTCTask.getInstance(context);

		/** 获取订单列表 ***/
		MyOrderTask.getInstance(context, MyOrderActivity.num_ing, 1, -1, "0");

		LoginService.SDKlogin = false;
		// 开启Token服务
		startService(new Intent(context, TokenService.class));

		// The local databases are reopened on every init, including after onNewIntent.
		db_myorder = new MyOrderDB(this);
		db_myordering = new MyOrderingDB(this);
		db_locations = new MyOrderLocationsDB(this);
		db_address = new AddressDB(this);
		db_line = new LineDB(this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// The list holds only mOfficialFragment, and the offscreen limit equals the fragment count
		// so no page is destroyed while off screen.
		fragments = new ArrayList<Fragment>();
		fragments.add(mOfficialFragment);

		// The bottom page-switch bar stays hidden, so pages are changed only through onClick cases
		// and the viewId extra.
		buttom_bar_group.setVisibility(View.GONE);
		adapter = new MyPagerFragmentAdapter(getSupportFragmentManager(), fragments);
		viewpager.setAdapter(adapter);
		viewpager.setOffscreenPageLimit(fragments.size());

		viewpager.setOnPageChangeListener(this);

		iv_left = (ImageView) findViewById(R.id.title_bar).findViewById(R.id.iv_left);

		iv_left.setOnClickListener(this);

		layout_citycar.setOnClickListener(this);
		layout_express.setOnClickListener(this);
		layout_carpooling.setOnClickListener(this);
		layout_charteredcar.setOnClickListener(this);
		personalDate.setOnClickListener(this);
		menu_message.setOnClickListener(this);
		menu_order.setOnClickListener(this);

		layout_examine.setOnClickListener(this);
		confirm.setOnClickListener(this);
		pop_background.setOnClickListener(this);

		tv_prompt.setOnClickListener(this);

		re_coupon.setOnClickListener(this);

		layout_city_tel.setOnClickListener(this);
		btn_exit.setOnClickListener(this);

		tv_right.setOnClickListener(this);

		if (mOfficialFragment == null) {

			initFragment();
		}

		// These static registrations are undone in onDestroy; each pop calls back to show or hide
		// the pop_background mask.
		DatePicker.setOnPoPViewStateListener(this);
		WheelCustom.setOnWheelCustomStateListener(this);
		CollecteAddressPop.setOnAddressPoPViewStateListener(this);

		// Confirm starts disabled with the no-price label until onContentFilling finds a complete
		// form.
		setConfirm(false);

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// Opens the page named by extra_viewpageId, defaulting to 0.
			viewId = intent.getExtras().getInt("extra_viewpageId", 0);
			intent.getExtras().getBoolean("extra_agin_xiadan", false);
			// After a successful login with a stored uid and token, the login service starts and
			// account info is fetched over the network unless the stored isLoadOrder_ing flag is
			// false; the same happens at launch without extras.
			isNoLoad = intent.getExtras().getBoolean("extra_success");
			if (isNoLoad && mApplication.getUid() != null && !mApplication.getUid().equals("") && mApplication.getToken() != null && !mApplication.getToken().equals("")) {

				startService(new Intent(this, LoginService.class));
				getInfo(SharedPreUtil.getBooleanValue(MainActivity.this, SharedPreEncryptUtil.isLoadOrder_ing, true));
			}
		}

		else {
			viewId = 0;
			if (mApplication.getUid() != null && !mApplication.getUid().equals("") && mApplication.getToken() != null && !mApplication.getToken().equals("")) {

				startService(new Intent(this, LoginService.class));
				getInfo(SharedPreUtil.getBooleanValue(MainActivity.this, SharedPreEncryptUtil.isLoadOrder_ing, true));
			}

		}

		// ViewPager limits the index to its page count, so with a single fragment any viewId above
		// 0 still shows the first page.
		viewpager.setCurrentItem(viewId);

		// After 500 ms, downloads the picture named in Value.need_fetch_pic when that value is
		// non-empty.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				if (Value.need_fetch_pic != null && !Value.need_fetch_pic.equals("")) {
					String url = Value.need_fetch_pic;
					HttpBitmap.getHttpBitmap(context, url);
				}
			}
		}, 500);

		// The drawer can be dragged open only when a uid and token are present.
		if (mApplication.getUid() != null && !mApplication.getUid().equals("") && mApplication.getToken() != null && !mApplication.getToken().equals("")) {
			mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
		} else {
			mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		}
		layout_main.setVisibility(View.VISIBLE);
	}

	private void initView() {

		// An empty real name falls back to the generic passenger label; the role line is left
		// empty in the same case.
		tv_real_name.setText(mApplication.getRealName().equals("") ? context.getString(R.string.passenger) : mApplication.getRealName());

		tv_role_name.setText(mApplication.getRoleName().equals("") ? "" : mApplication.getRoleName());

		if (mApplication.getUserphone() != null) {
			mApplication.getUserphone().equals("");
		}

		// When the form has a phone number, the fragment's phone line reads name-phone, using the
		// R.string.i label if the name is empty.
		if (main.getTel() != null && !main.getTel().equals("")) {

			if (main.getName() != null) {
				// If the fragment has not created tv_telephone yet, the page-0 listeners are
				// notified instead so the fragment can refresh itself.
				if (mOfficialFragment.tv_telephone != null) {
					mOfficialFragment.tv_telephone.setText((main.getName().equals("") ? context.getString(R.string.i) : main.getName()) + "-" + FormatUtil.onFormatTelephone(main.getTel()));
				} else {
					if (!mMyOnPageScrolledListener_list.isEmpty()) {
						for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
							mMyOnPageScrolledListener_list.get(i).onPageScrolled(0);
						}
					}
				}
			}

		}
		/** 设置公私费存储状态 */
		initSwitchButton();

	}

	public void initSwitchButton() {
		// Reuses the switch's own configuration object, restyles it, and writes it back with
		// setConfiguration.
		mConf = mSwitchButton.getConfiguration();
		// 设置打开时的背景颜色、字体颜色和文字
		mConf.setOnColor(Color.parseColor("#135a92"));
		mConf.setOnTextColor(getResources().getColor(R.color.white_40));
		mConf.setOnText("公费");
		// 设置关闭时的背景颜色、字体颜色和文字
		mConf.setOffColor(Color.parseColor("#135a92"));
		mConf.setOffTextColor(getResources().getColor(R.color.white_40));
		mConf.setOffText("自费");
		// 设置按钮颜色
		mConf.setThumbColor(Color.parseColor("#2878bf"));
		mConf.setThumbPressedColor(Color.parseColor("#2878bf"));
		mConf.setThumbTextColor(getResources().getColor(com.dranevo.api.R.color.white));

		// 设置字体大小
		mConf.setTextSize(DensityUtil.dip2px(context, 14));
		// 按钮大小
		mConf.setThumbWidthAndHeightInPixel(DensityUtil.dip2px(context, 70), DensityUtil.dip2px(context, 30));
		// 设置背景大小与按钮大小的因子
		mConf.setMeasureFactor(1.8f);
		// 设置按钮边距
		mConf.setThumbMarginInPixel(1);

		mConf.setVelocity(10);
		// 设置文字边距
		mConf.setTextPadding(DensityUtil.dip2px(context, 15));

		// The configuration must be applied before the checked state below so the thumb uses the
		// new sizes and colours.
		mSwitchButton.setConfiguration(mConf);

		// own_expense 1 shows the switch checked with the self-paid thumb label; any other value
		// shows it unchecked with the public-expense label, and listeners get the same state.
		if (main.getOwn_expense() == 1) {
			mSwitchButton.setChecked(true);
			/** 接收监听 */
			if (!mOnSwitchButtonListenerlist.isEmpty()) {
				for (int i = 0; i < mOnSwitchButtonListenerlist.size(); i++) {
					mOnSwitchButtonListenerlist.get(i).onSwitchButton(true);
				}
			}
			mConf.setThumbText("自费");
		} else {
			mSwitchButton.setChecked(false);
			/** 接收监听 */
			if (!mOnSwitchButtonListenerlist.isEmpty()) {
				for (int i = 0; i < mOnSwitchButtonListenerlist.size(); i++) {
					mOnSwitchButtonListenerlist.get(i).onSwitchButton(false);
				}
			}
			mConf.setThumbText("公费");
		}
		// A user flip updates own_expense and the thumb label, tells listeners, then re-runs
		// onContentFilling, which fetches a new price since own_expense changes the miles and
		// round_trip sent by getPrice.
		mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					main.setOwn_expense(1);
					mConf.setThumbText("自费");
					mSwitchButton.setConfiguration(mConf);
				} else {

					mConf.setThumbText("公费");
					main.setOwn_expense(0);
					mSwitchButton.setConfiguration(mConf);
				}
				/** 接收监听 */
				if (!mOnSwitchButtonListenerlist.isEmpty()) {
					for (int i = 0; i < mOnSwitchButtonListenerlist.size(); i++) {
						mOnSwitchButtonListenerlist.get(i).onSwitchButton(isChecked);
					}
				}
				onContentFilling();
			}
		});

	}

	// viewpager开始------------------------------
	ViewPager viewpager = null;
	ArrayList<Fragment> fragments = null;
	PagerAdapter adapter = null;

	// viewpager结束------------------------------

	// 获取当前账号资料
	public void getInfo(boolean isNet) {
		// With isNet false nothing is fetched; with true a UserTask requests account info and its
		// onSuccess updates the menu and the form contact.
		if (isNet) {
			UserBuild mUserBuild = new UserBuild(MainActivity.this);
			mUserBuild.uid = mApplication.getUid();

			mUserTask = new UserTask(context, mUserBuild);
			mUserTask.execute();
		}
	}

	// 获取加载正在进行中的订单
	public void getMyOrder_ING(boolean isNet, final ArrayList<OfficialOrderList> list) {
		// Without a login the prompt is hidden; without a network the method returns and the
		// prompt keeps its current state.
		if (mApplication.isUidAndTokenNull()) {
			// 未登录时隐藏提示
			mHandler.sendEmptyMessageAtTime(PROMPT_GONE, 1000);
		} else {
			if (NetworkDetector.detect(MainActivity.this) == false) {
				return;
			} else {
				if (isNet) {
					// A null or empty server list hides the prompt and leaves list_ing unchanged;
					// a non-empty one replaces list_ing.
					if (list_ing != null && list != null && list.size() > 0) {

						list_ing.clear();
						list_ing.addAll(list);
						if (list_ing.size() > 0) {

							mHandler.sendEmptyMessageAtTime(PROMPT_VISIBLE, 1000);
							// The prompt format takes the ongoing order count, e.g. two orders
							// fill the placeholder with 2.
							tv_prompt.setText(String.format(getResources().getString(R.string.prompt_ordering), list_ing.size()));

							showNDailog();

						}
					} else {
						mHandler.sendEmptyMessageAtTime(PROMPT_GONE, 1000);
					}
				} else {

					// The database read runs on a background thread; onPostExecute replaces
					// list_ing with the result, which may be null, and then shows or hides the
					// prompt on the main thread.
					AsyncTask<Void, Void, Void> a = new AsyncTask<Void, Void, Void>() {
						private ArrayList<OfficialOrderList> list_db;

						@Override
						protected Void doInBackground(Void... params) {
							// 获取订单加载进度中的
							list_db = db_myordering.onReadDB_ing(context, MyOrderActivity.num_ing, false);

							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							list_ing = list_db;
							if (list_ing != null) {
								if (list_ing.size() > 0) {

									mHandler.sendEmptyMessageAtTime(PROMPT_VISIBLE, 1000);
									tv_prompt.setText(String.format(getResources().getString(R.string.prompt_ordering), list_ing.size()));

									showNDailog();

								} else {
									mHandler.sendEmptyMessageAtTime(PROMPT_GONE, 1000);
								}
							} else {
								mHandler.sendEmptyMessageAtTime(PROMPT_GONE, 1000);
							}
							super.onPostExecute(result);
						}

					};
					a.execute();
				}
			}
		}
	}

	public void showNDailog() {

	}

	// 获取估价
	public void getPrice() {
		// Returns at once while a PriceTask is pending, which PriceTask's constructor marks by
		// setting isPrice.
		if (!isPrice) {
			// A taxi vehicle type skips the server and shows the confirm bar with a price of 0.
			if (Integer.parseInt(main.getVtype()) == Value.taxi_vtype) {
				// 出租车获取价格为0
				onShowSubmitPopView(null, true);
			} else {

				if (!NetworkDetector.detect(MainActivity.this)) {
					ToastUtil.showToast(context, getResources().getString(R.string.no_network));
				} else {
					// Type, level, seats and start time are parsed from form strings; a
					// non-numeric value throws here before any request starts.
					Officail_PriceBuild mOfficail_PriceBuild = new Officail_PriceBuild(MainActivity.this);
					mOfficail_PriceBuild.type = Integer.parseInt(main.getVtype());
					mOfficail_PriceBuild.car_level = Integer.parseInt(main.getLevelCar());
					mOfficail_PriceBuild.owner_type = main.getOwner_type();
					mOfficail_PriceBuild.car_seats = Integer.parseInt(main.getSeat_num());
					mOfficail_PriceBuild.start_time = Long.parseLong(DateFormat.getDateToTimeStamp(main.getTime()));
					// 判断是否为套餐车
					mOfficail_PriceBuild.tc_id = main.getTc_id();

					LatLng p1LL = new LatLng(main.getStartLatitude(), main.getStartLongitude());
					LatLng p2LL = new LatLng(main.getEndLatitude(), main.getEndLongitude());

					// The straight-line distance between start and end is cast to int, e.g.
					// 12345.6 becomes 12345.
					int miles = (int) DistanceUtil.getDistance(p1LL, p2LL);
					// 单程或往返
					if (main.getOwn_expense() == 0 && main.getWf()) {
						// Doubled only for public-expense round trips, e.g. 12345 becomes 24690;
						// self-paid orders always send the one-way distance.
						miles = miles * 2;
					}
					mOfficail_PriceBuild.miles = miles;

					// round_trip follows the same rule: the round-trip value only when own_expense
					// is 0 and getWf() is true, otherwise the one-way value.
					mOfficail_PriceBuild.round_trip = main.getOwn_expense() == 0 ? (main.getWf() ? Integer.parseInt(Value.ROUND_TRIP) : Integer
							.parseInt(Value.ROUND_TRIP_NO)) : Integer.parseInt(Value.ROUND_TRIP_NO);

					mOfficail_PriceBuild.client_type = 0;
					mOfficail_PriceBuild.client_version = SystemUtil.getAppVersionName(context);
					mOfficail_PriceBuild.origin = 0;

					// Shows the loading dialog unless isNoLoad asks to skip it once.
					mHandler.sendEmptyMessage(DIALOG_SHOW);

					// The usable coupons come back before the price, which then preselects the first.
					getCouponUsable(price);
					// Runs alongside the coupon request; whichever finishes calls
					// onShowSubmitPopView, and the coupon task passes a null price, which sets
					// price to 0 there.
					mPriceTask = new PriceTask(this, mOfficail_PriceBuild);
					mPriceTask.execute();
				}
			}
		}
	}

	// 获取优惠卷
	public void getCouponUsable(int price) {
		// Builds the usable-coupon query from the session, the order time and the current page.
		CouponUsable mCouponUsable = new CouponUsable(this);
		mCouponUsable.uid = mApplication.getUid();
		mCouponUsable.access_token = mApplication.getToken();
		// The time from onDate_Long is divided by 1000 before sending.
		mCouponUsable.ordertime = DateFormat.onDate_Long(main.getTime()) / 1000;
		mCouponUsable.ordersum = 0;
		// Maps the page to the server order type, e.g. viewId 1 sends ordertype 0 and viewId 3
		// sends 2; any other viewId leaves the model's default.
		switch (viewId) {
		case 0:
			mCouponUsable.ordertype = 3;// 市内
			break;
		case 1:
			mCouponUsable.ordertype = 0;// 拼车
			break;
		case 2:
			mCouponUsable.ordertype = 1;// 包车
			break;
		case 3:
			mCouponUsable.ordertype = 2;// 快件
			break;
		default:
			break;
		}
		mCouponUsable.lineid = line_id;

		mCouponUsableTask = new CouponUsableTask(context, mCouponUsable, price);
		mCouponUsableTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交订单
		case R.id.confirm:
			// The click filter with 1000 blocks repeated taps before a second submission can
			// start.
			if (ClickFilter.filter(1000)) {

				// 判断用户是否已经登陆
				if (mApplication.getUid() != null && !mApplication.getUid().equals("") && mApplication.getToken() != null && !mApplication.getToken().equals("")) {
					// Submits with the price last set by onShowSubmitPopView.
					onOrderSubmit(price);
				} else {
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("extra_login", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}

			break;
		// 拼车
		case R.id.layout_carpooling:

			// With only one fragment in the adapter, these page requests land on page 0.
			viewpager.setCurrentItem(1);

			break;
		// 包车
		case R.id.layout_charteredcar:

			viewpager.setCurrentItem(2);

			break;

		// 提示可以点击进入订单进行中页面
		case R.id.tv_prompt:// 进入独立界面
			if (ClickFilter.filter()) {
				// Exactly one ongoing order whose status is not 10 opens its service screen with
				// type 0; no orders, several, or a single status-10 order open the order list.
				if (list_ing != null && list_ing.size() == 1 && Integer.parseInt(list_ing.get(0).getOrder_status()) != 10) {
					Intent intent = new Intent(context, StartServiceActivity.class);
					intent.putExtra("type", 0);
					startActivityForResult(intent, requestCode);
				} else {
					this.startActivity(new Intent(MainActivity.this, MyOrderOfficailActivity.class));
				}
			}
			break;

		case R.id.personalDate:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, PersonalDataActivity.class));
			}
			break;

		// 联系人地址簿
		case R.id.tv_address:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, AddressActivity.class));
			}
			break;

		// 抵用券
		case R.id.layout_coupon:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, CouponActivity.class));
			}
			break;

		// 我的行程
		case R.id.tv_myorder:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, MyOrderActivity.class));
			}
			break;

		// 推荐有赏
		case R.id.tv_share:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, RecommenActivity.class));
			}
			break;

		// 设置
		case R.id.tv_set:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, SetActivity.class));
			}

			break;

		// 联系客服
		case R.id.tv_kftel:
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Value.TEL_KF)));
				}
			});
			break;

		case R.id.menu_order:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, MyOrderOfficailActivity.class));
			}
			break;

		case R.id.menu_message:
			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, MessageActivity.class));
			}
			break;

		case R.id.layout_examine:

			if (ClickFilter.filter()) {
				this.startActivity(new Intent(MainActivity.this, UnprocessedActivity.class));
			}

			break;

		case R.id.btn_exit:
			// The right button only dismisses the dialog and opens LoginActivity; nothing in this
			// method clears the stored session.
			final MyAlertDailog dialog = new MyAlertDailog(MainActivity.this);
			dialog.setTitle(getString(R.string.mydailog_title));
			dialog.setContent(getString(R.string.mydailog_content_exit));
			dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
			dialog.setRightButtonText(getString(R.string.mydailog_confirm));
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}

			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				@Override
				public void onClickLeft() {
					dialog.dismiss();
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				@Override
				public void onClickRight() {
					dialog.dismiss();
					Intent intent = new Intent(context, LoginActivity.class);
					MainActivity.this.startActivity(intent);
				}
			});
			break;

		case R.id.re_coupon:// 优惠券

			if (ClickFilter.filter()) {

				if (mApplication.getUid() != null && !mApplication.getUid().equals("") && mApplication.getToken() != null && !mApplication.getToken().equals("")) {

					// The coupon picker opens only while confirm is enabled and list_available has
					// entries, with request code 1000 so onActivityResult can match its 2000
					// result.
					if (confirm.isEnabled()) {// 用来判断确认按钮是否是为可点

						if (list_available == null || list_available.isEmpty()) {

							if (list_available != null) {
								list_available.isEmpty();
							}

						} else

							startActivityForResult(new Intent(MainActivity.this, UseCouponActivity.class).putExtra("coupon_id", coupon_id), 1000);

					}
				}

				else {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("extra_login", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}

			break;

		case R.id.layout_citycar:// 市内
			viewpager.setCurrentItem(0);
			break;

		case R.id.layout_express:// 快件
			viewpager.setCurrentItem(3);
			break;

		case R.id.iv_left:
			// A logged-out user gets the login screen instead of the menu.
			if (mApplication.isUidAndTokenNull()) {
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				intent.putExtra("extra_login", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} else {
				mMenuDrawer.openMenu();
			}

			break;
		case R.id.tv_right:
			this.startActivity(new Intent(MainActivity.this, UnprocessedActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 设置TextView的颜色变化及布局切换
	 * 
	 * @param v
	 */
	private void setButton(ImageView v, TextView tv) {

		// 根据viewId确定保存的状态

		switch (viewId) {
		// Shows the page's own icon on the tapped button and the default icon on the other three,
		// then highlights its label and re-checks the form for the new page.
		case 0:
			v.setImageResource(R.drawable.btn_city);
			btn_express.setImageResource(R.drawable.icon_down_nor);
			btn_carpooling.setImageResource(R.drawable.icon_down_nor);
			btn_charteredcar.setImageResource(R.drawable.icon_down_nor);
			break;

		case 1:
			v.setImageResource(R.drawable.btn_pc);
			btn_citycar.setImageResource(R.drawable.icon_down_nor);
			btn_express.setImageResource(R.drawable.icon_down_nor);
			btn_charteredcar.setImageResource(R.drawable.icon_down_nor);
			break;
		case 2:
			v.setImageResource(R.drawable.btn_bc);
			btn_citycar.setImageResource(R.drawable.icon_down_nor);
			btn_express.setImageResource(R.drawable.icon_down_nor);
			btn_carpooling.setImageResource(R.drawable.icon_down_nor);
			break;
		case 3:
			v.setImageResource(R.drawable.btn_kj);
			btn_citycar.setImageResource(R.drawable.icon_down_nor);
			btn_carpooling.setImageResource(R.drawable.icon_down_nor);
			btn_charteredcar.setImageResource(R.drawable.icon_down_nor);
			break;
		}

		setTextViewColor(tv);
		onContentFilling();
	}

	private void setTextViewColor(TextView v) {

		// Resets the previous label to the normal colour only when a different label is selected,
		// then highlights the new one and remembers it.
		if (currentTextView != null) {

			if (currentTextView.getId() != v.getId()) {
				currentTextView.setTextColor(getResources().getColor(R.color.text_nor));
			}
		}
		v.setTextColor(getResources().getColor(R.color.btn_pre));
		currentTextView = v;
	}

	private void onShowSubmitPopView(Officail_Price mOfficail_Price, boolean isTaxi) {
		// Resets the applied coupon, then tells every price listener to show the result, passing
		// the price object (null for taxi or coupon refreshes) and the taxi flag.
		coupon_id = 0;
		for (OnPriceListener l : mOnPriceListener_list) {
			l.onPrice(mOfficail_Price, true, isTaxi);
		}

		// A price object supplies the estimated minutes and the price; without one both become 0.
		if (mOfficail_Price != null) {
			main.setEstimate_time(mOfficail_Price.getPriceDetail().getMinutes());
			price = mOfficail_Price.getPrice();
		} else {
			main.setEstimate_time(0);
			price = 0;
		}
		if (list_available != null && !list_available.isEmpty()) {

			// Sorts by the Coupons natural order and applies the first, e.g. price 5000 and a
			// first coupon sum of 10 label the button with 5000 - 10 * 100 = 4000.
			Collections.sort(list_available);
			tv_coupon_deductible.setText("" + list_available.get(0).getSum());
			coupon_id = list_available.get(0).getId();

			confirm.setText(String.format(getString(R.string.confirm_price), FormatUtil.onFormatPrice(price - list_available.get(0).getSum() * 100)));
		} else {
			confirm.setEnabled(true);
		}

	}

	/** 拼接Officail_OrderSubmitBuild里的mOfficialOrderDetail元素 */
	public void setElements() {
		if (viewId == 0) {
		}
		// Rebuilt on each submission so onWriteDB_ing later copies this order's start and end.
		mOfficialOrderDetail = new OfficialOrderDetail();
		String name = main.getName();

		Start start = new Start();
		// When the contact phone equals the account phone, the account sex is sent, falling back
		// to 1 if it does not parse; any other contact gets -1.
		if (main.getTel().trim().equals(mApplication.getUserphone())) {
			int sex = 1;
			try {
				sex = Integer.parseInt(mApplication.user_sex);
			} catch (Exception e) {
			}
			start.sex = sex;
		} else {
			start.sex = -1;
		}
		// The contact name passes through parseEmoji before it is sent.
		start.name = new MyConvertToMsg().parseEmoji(context, name);
		start.address = main.getStartName();
		start.phone = main.getTel();

		Location mLocation = new Location();
		mLocation.lat = main.getStartLatitude();
		mLocation.lng = main.getStartLongitude();
		start.setLocation(mLocation);

		End end = new End();
		end.address = main.getEndName();
		// Only the express page (viewId 3) sends a receiver name and phone on the end point.
		if (viewId == 3) {
			end.name = main.getName2();
			end.phone = main.getTel2();
		}

		Location mLocation2 = new Location();
		mLocation2.lat = main.getEndLatitude();
		mLocation2.lng = main.getEndLongitude();
		end.setLocation(mLocation2);

		mOfficialOrderDetail.start = start;
		mOfficialOrderDetail.end = end;

		// The account holder is sent separately from the trip contact, with sex 1 when user_sex
		// does not parse.
		OfficialOrderDetail.Uinfo uinfo = new OfficialOrderDetail.Uinfo();
		uinfo.name = mApplication.getRealName();
		uinfo.phone = mApplication.getUserphone();
		try {
			uinfo.sex = Integer.parseInt(mApplication.user_sex);
		} catch (Exception e) {
			uinfo.sex = 1;
		}
		mOfficialOrderDetail.uinfo = uinfo;

	}

	/** ! !提交订单 */
	public void onOrderSubmit(int price) {
		// 判断是否可以下单
		if ((list_ing != null && list_ing.size() >= Value.maxorder)
				|| (viewId == 2 && (list_ing.size()) + main.getCount_BC() > Value.maxorder)) {
			// Reached when list_ing already holds maxorder orders, or on page 2 when ongoing
			// orders plus getCount_BC exceed it, e.g. with maxorder 3, two ongoing and a count of
			// 2 give 4.
			ToastUtil.showToast(
					context,
					String.format(getResources().getString(R.string.max_order), Value.maxorder));

		} else {
			// Must run first: order_detail below and onWriteDB_ing after success both read the
			// mOfficialOrderDetail it builds.
			setElements();
			mOfficail_OrderSubmitBuild = new Officail_OrderSubmitBuild(MainActivity.this);

			mOfficail_OrderSubmitBuild.opuid = mApplication.getUid();
			mOfficail_OrderSubmitBuild.passenger_id = mApplication.getUid();
			// A purpose message is sent only for public-expense orders; self-paid orders send an
			// empty string.
			mOfficail_OrderSubmitBuild.purpose = main.getOwn_expense() == 0 ? (main.getMessage_GW()) : "";

			OrderInfo mOrderInfo = new OrderInfo();
			mOrderInfo.vehicle_type_title = main.getVtypeTitle();
			mOrderInfo.vtype = Integer.parseInt(main.getVtype());
			mOrderInfo.seat_num = Integer.parseInt(main.getSeat_num());
			mOrderInfo.vlevel = Integer.parseInt(main.getLevelCar());
			mOrderInfo.appoint_time = DateFormat.onDateAdd_ss(main.getTime());
			// Same rule as getPrice: a round trip only for public expense with getWf() true.
			mOrderInfo.round_trip = main.getOwn_expense() == 0 ? (main.getWf() ? Value.ROUND_TRIP : Value.ROUND_TRIP_NO) : Value.ROUND_TRIP_NO;
			mOrderInfo.vehicle_type_id = main.getVtypeId();
			mOrderInfo.driver_id = "";
			mOrderInfo.driver_name = "";
			mOrderInfo.estimate_cost = price;
			mOrderInfo.estimate_time = main.getEstimate_time();

			mOrderInfo.order_type = 1000;

			// appoint_type is 0 when the chosen time equals Value.now_time and 1 for any other
			// time.
			mOrderInfo.appoint_type = main.getTime().equals(Value.now_time) ? 0 : 1;
			mOrderInfo.own_expense = main.getOwn_expense();
			mOfficail_OrderSubmitBuild.other_info = mOrderInfo;
			mOfficail_OrderSubmitBuild.order_detail = mOfficialOrderDetail;

			// Disables confirm while submitting; every outcome of OrderSubmitTask posts
			// CONFIRM_NOCLICK to enable it again.
			mHandler.sendEmptyMessage(CONFIRM_CLICK);

			mOrderSubmitTask = new OrderSubmitTask(context, mOfficail_OrderSubmitBuild);
			mOrderSubmitTask.execute();
		}

	}

	/**
	 * Funnels UI changes through the main thread so task callbacks and delayed posts only touch
	 * views there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DIALOG_SHOW:
				// isNoLoad suppresses just one show; it is cleared whether or not the dialog
				// appeared.
				if (!isNoLoad) {
					if (loaddialog != null && !loaddialog.isShowing()) {
						loaddialog.show();
					}

				}
				isNoLoad = false;
				break;

			case DIALOG_DISMISS:
				if (loaddialog != null) {
					// isPrice is released only while loaddialog exists, which onDestroy ends by
					// setting it to null.
					loaddialog.onDismiss();
					isPrice = false;
				}
				break;

			// 提交按钮不可点
			case CONFIRM_CLICK:
				setConfirm(false);
				break;

			case CONFIRM_NOCLICK:
				setConfirm(true);
				break;

			case PROMPT_VISIBLE:
				tv_prompt.setVisibility(View.VISIBLE);
				break;

			case PROMPT_GONE:
				tv_prompt.setVisibility(View.GONE);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Callback type kept in the static mOnMenuClickListenerList.
	 */
	public interface OnMenuClickListener {
		public abstract void OnMenuClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes an open menu; otherwise the first press records the time and shows a hint,
		// and a second press within 2000 ms finishes, e.g. presses at 0 and 1500 ms exit, at 0 and
		// 2500 ms only show the hint again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mMenuDrawer.isMenuVisible()) {
				mMenuDrawer.closeMenu();
			} else {

				if ((DateFormat.getTime() - mkeyTime) > 2000) {
					// 设置时间
					mkeyTime = DateFormat.getTime();
					ToastUtil.showToast(context, R.string.agin_exit);
				} else {
					finish();
				}
			}
			handled = true;
		}
		return handled;

	}

	@Override
	public void startActivity(Intent intent) {
		// Every launch from this activity uses the slide-in animation and leaves Publisher until
		// onResume registers again.
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		Publisher.getInstance().removeOb(this);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Same as startActivity, so result-based launches also stop notifications until resume.
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		Publisher.getInstance().removeOb(this);

	}

	private class UserTask extends BaseAsyncTask {
		private UserBuild user;
		private UserBuild mUserBuild;

		public UserTask(Activity context, UserBuild mUserBuild) {
			super(context, false, 0);
			this.mUserBuild = mUserBuild;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The build model is serialized to a JSON string and posted in the background; the
			// Officail_InfoNet result is handed to onSuccess.
			String json = new JsonBuild().setModel(mUserBuild).getJsonString();
			return new Officail_InfoNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {
			// Copies account fields into the application object, refreshes the auditor entries,
			// persists the fields through SharedPreUtil, and resets the form contact to the
			// account holder before redrawing the menu.
			if (object != null) {

				Officail_Info user = ((Officail_Info) object);
				Officail_Info.UserInfo info = user.getInfo();
				mApplication.user_name = info.user_name;
				mApplication.user_phone = info.phone;
				mApplication.real_phone = info.phone;

				mApplication.user_sex = info.sex;
				mApplication.real_name = info.getRealName();
				mApplication.role_name = info.getRoleName();

				if (IsAuditor.isAuditor(info.authority)) {
					layout_examine.setVisibility(View.VISIBLE);
					tv_right.setVisibility(View.VISIBLE);
					tv_right.setText(getString(R.string.menu_examine));
				} else {
					layout_examine.setVisibility(View.GONE);
					tv_right.setVisibility(View.GONE);
				}
				SharedPreUtil.putStringValue(MainActivity.this, SharedPreEncryptUtil.real_name, mApplication.getRealName());
				SharedPreUtil.putStringValue(MainActivity.this, SharedPreEncryptUtil.role_name, mApplication.getRoleName());
				SharedPreUtil.putStringValue(MainActivity.this, SharedPreEncryptUtil.user_name, mApplication.getUserName());
				SharedPreUtil.putStringValue(MainActivity.this, SharedPreEncryptUtil.user_sex, mApplication.user_sex);
				SharedPreUtil.putStringValue(MainActivity.this, SharedPreEncryptUtil.authority, info.authority);
				SharedPreUtil.putStringValue(MainActivity.this, SharedPreEncryptUtil.real_phone, info.phone);
				// Overwrites any contact typed into the form with the account's own phone and real
				// name.
				if (main != null) {
					main.setTel(mApplication.getUserphone());
					main.setName(mApplication.getRealName());

				}
				initView();
			}
		}

		@Override
		public void onFailed(int status, String msg) {
		}

	}

	public class OrderSubmitTask extends BaseAsyncTask {
		private Activity context;
		private Officail_OrderSubmitBuild mOfficail_OrderSubmitBuild;

		public OrderSubmitTask(Activity context, Officail_OrderSubmitBuild mOfficail_OrderSubmitBuild) {
			super(context);
			// Created with the same context it keeps in its own field for toasts and launches.
			setLoadCancel(false);
			this.context = context;
			this.mOfficail_OrderSubmitBuild = mOfficail_OrderSubmitBuild;
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficail_OrderSubmitBuild).getJsonString();
			return new Officail_OrderSubmitNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {

			if (object != null) {
				Officail_OrderSubmit mOfficail_OrderSubmit = (Officail_OrderSubmit) object;
				LogUtils.e("", "提交成功,订单Id为：" + mOfficail_OrderSubmit.getOrder_id());
				// Writing the local record also opens the next screen, so it must come before
				// confirm is enabled again.
				onWriteDB_ing(mOfficail_OrderSubmit.getOrder_id());
				mHandler.sendEmptyMessage(CONFIRM_NOCLICK);

			} else {
				// A null result is shown as a network error.
				ToastUtil.showToast(context, getResources().getString(R.string.no_network));
				mHandler.sendEmptyMessage(CONFIRM_NOCLICK);
			}

		}

		@Override
		public void onFailed(int status, String msg) {
			// Status -2 shows the time error; every other failure shows the network message.
			if (status == -2) {
				ToastUtil.showToast(context, getResources().getString(R.string.time_erro));
			} else {
				ToastUtil.showToast(context, getResources().getString(R.string.no_network));
			}
			mHandler.sendEmptyMessage(CONFIRM_NOCLICK);
		}
	}

	// 获取优惠券
	private class CouponUsableTask extends BaseAsyncTask {
		private CouponUsable mCouponUsable;
		private int price;

		public CouponUsableTask(Activity context, CouponUsable mCouponUsable, int price) {
			super(context, false);
			this.mCouponUsable = mCouponUsable;
			// Asks the base task for the raw response string, which onSuccess casts to String and
			// parses by hand.
			setIsReturnString(true);
			this.price = price;
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mCouponUsable).getJson();
			return new CouponUsableNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {

			if (object != null) {

				CouponList mCouponList = new CouponList();

				try {

					List<Coupons> coupons_list = new ArrayList<Coupons>();
					JSONObject jo_coupons = null;
					String string_coupons = (String) object;
					jo_coupons = new JSONObject(string_coupons);

					// Each entry needs id, sum, expire_time and a metadata object whose usableline
					// is itself a JSON array string; any missing key throws JSONException.
					JSONArray ja_CouponList = jo_coupons.getJSONArray("coupons");

					for (int i = 0; i < ja_CouponList.length(); i++) {
						Coupons mCoupons = new Coupons();
						JSONObject jo = new JSONObject(ja_CouponList.get(i).toString());
						// id and sum arrive as strings and are parsed to int; a non-numeric value
						// throws NumberFormatException, which this catch does not handle.
						mCoupons.setId(Integer.parseInt(jo.getString("id")));
						mCoupons.setSum(Integer.parseInt(jo.getString("sum")));
						mCoupons.setExpire_time(jo.getString("expire_time"));
						JSONObject jo_metadata = new JSONObject(jo.getString("metadata"));
						Metadata mMetadata = new Metadata();

						JSONArray ja_line = new JSONArray(jo_metadata.getString("usableline"));
						List<String> list_line = new ArrayList<String>();
						for (int j = 0; j < ja_line.length(); j++) {
							String str_line = ja_line.get(j).toString();
							list_line.add(str_line);
						}
						mMetadata.setUsableline(list_line);
						mMetadata.setUsabletype(jo_metadata.getString("usabletype"));
						mMetadata.setUsableorder(jo_metadata.getString("usableorder"));
						mMetadata.setUsabletime(jo_metadata.getString("usabletime"));

						mCoupons.setMetadata(mMetadata);
						coupons_list.add(mCoupons);
					}
					// Only reached when every entry parsed; on a JSONException the list is never
					// attached, so no coupons are kept.
					mCouponList.setCouponList(coupons_list);

				} catch (JSONException e) {

				}
				// Cleared before the refill so coupons from an earlier request never remain.
				list_available.clear();
				// Both branches show the confirm bar with no price object, so price becomes 0 and
				// the first coupon, if any, is applied.
				if (mCouponList != null && mCouponList.getCouponList() != null && !mCouponList.getCouponList().isEmpty()) {

					list_available.addAll(mCouponList.getCouponList());
					onShowSubmitPopView(null, false);

				} else {
					onShowSubmitPopView(null, false);
				}

				mHandler.sendEmptyMessage(DIALOG_DISMISS);
			}

		}

		@Override
		public void onFailed(int status, String msg) {
			// A failed request leaves no coupons and still shows the confirm bar with a price of
			// 0.
			list_available.clear();

			mHandler.sendEmptyMessage(DIALOG_DISMISS);
			onShowSubmitPopView(null, false);// 获取优惠券失败、则将返回的价格置为0

		}

	}

	/**
	 * 获取估价
	 */
	private class PriceTask extends BaseAsyncTask {
		private Officail_PriceBuild mOfficail_PriceBuild;

		public PriceTask(Activity context, Officail_PriceBuild mOfficail_PriceBuild) {
			super(context, false);
			// Marking isPrice here blocks getPrice until the DIALOG_DISMISS posted by either
			// result clears it.
			isPrice = true;
			this.mOfficail_PriceBuild = mOfficail_PriceBuild;
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficail_PriceBuild).getJsonString();
			return new Officail_PriceNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {
			// Dismissing first also releases isPrice.
			mHandler.sendEmptyMessage(DIALOG_DISMISS);
			if (object != null) {
				// 计算公费订单价格
				Officail_Price price = (Officail_Price) object;

				onShowSubmitPopView(price, false);

			} else {
				// A null estimate disables confirm with a toast on every page except 0, where
				// nothing else changes.
				if (viewId != 0) {
					ToastUtil.showToast(context, getResources().getString(R.string.price_error));
					setConfirm(false);
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			mHandler.sendEmptyMessage(DIALOG_DISMISS);
			JSONObject js;
			try {
				// The failure message is expected to be JSON with a message field; listeners are
				// cleared only if it parses, while confirm is disabled either way.
				js = new JSONObject(msg);
				ToastUtil.showToast(context, js.get("message").toString());
				for (OnPriceListener l : mOnPriceListener_list) {
					l.onPrice(null, false, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			setConfirm(false);
		}

	}

	/**
	 * 弹窗打开时显示遮罩
	 */
	@Override
	public void onPopViewState(boolean isOpen) {
		// All three pop callbacks share the one pop_background mask, shown while a pop is open.
		if (isOpen) {
			pop_background.setVisibility(View.VISIBLE);
		} else {
			pop_background.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWheelCustomState(boolean isOpen) {
		if (isOpen) {
			pop_background.setVisibility(View.VISIBLE);
		} else {
			pop_background.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAddressPopViewState(boolean isOpen) {
		if (isOpen) {
			pop_background.setVisibility(View.VISIBLE);
		} else {
			pop_background.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling the dialog stops later DIALOG_SHOW and DIALOG_DISMISS messages from using it.
		loaddialog = null;
		DatePicker.removeOnPoPViewStateListener(this);
		WheelCustom.removeOnWheelCustomStateListener(this);
		CollecteAddressPop.removeOnPhotosPoPViewStateListener(this);

		// Each network task still running is cancelled so its callbacks do not touch this finished
		// activity.
		if (mUserTask != null && mUserTask.getStatus() != AsyncTask.Status.FINISHED) {
			mUserTask.cancel(true);
		}
		if (mCouponUsableTask != null && mCouponUsableTask.getStatus() != AsyncTask.Status.FINISHED) {
			mCouponUsableTask.cancel(true);
		}
		if (mOrderSubmitTask != null && mOrderSubmitTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderSubmitTask.cancel(true);
		}
		if (mPriceTask != null && mPriceTask.getStatus() != AsyncTask.Status.FINISHED) {
			mPriceTask.cancel(true);
		}
		Publisher.getInstance().removeOb(this);

		if (mApplication != null) {
			mApplication.removeOnLocationResultListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// Every page change restores the price bar and hides the phone layout, whatever
		// setTelInterface had shown.
		layout_price_comfirm.setVisibility(View.VISIBLE);
		layout_city_tel.setVisibility(View.GONE);
		// viewId must change before the listeners and setButton run, since setButton and
		// onContentFilling read it.
		viewId = position;
		switch (position) {
		case 0:
			if (!mMyOnPageScrolledListener_list.isEmpty()) {

				for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
					mMyOnPageScrolledListener_list.get(i).onPageScrolled(position);
				}
			}
			setButton(btn_citycar, tv_citycar);
			// Only page 0 allows dragging the drawer, and only when logged in; every other page
			// turns dragging off.
			if (mApplication.getUid() != null && !mApplication.getUid().equals("") && mApplication.getToken() != null && !mApplication.getToken().equals("")) {
				mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
			} else {
				mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
			}
			break;
		case 1:

			if (!mMyOnPageScrolledListener_list.isEmpty()) {

				for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
					mMyOnPageScrolledListener_list.get(i).onPageScrolled(position);
				}
			}
			setButton(btn_carpooling, tv_carpooling);
			mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);

			break;

		case 2:

			if (!mMyOnPageScrolledListener_list.isEmpty()) {

				for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
					mMyOnPageScrolledListener_list.get(i).onPageScrolled(position);
				}
			}
			setButton(btn_charteredcar, tv_charteredcar);
			mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
			break;

		case 3:

			if (!mMyOnPageScrolledListener_list.isEmpty()) {

				for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
					mMyOnPageScrolledListener_list.get(i).onPageScrolled(position);
				}
			}
			setButton(btn_express, tv_express);
			mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
			break;

		default:
			break;
		}

	}

	@Override
	public void onContentFilling() {

		// Each page lists the fields it needs; when all are present confirm is enabled and a price
		// is requested, otherwise confirm is disabled and listeners are told there is no price.
		switch (viewId) {
		case 0:
			// Page 0 needs time, phone, start and end names and coordinates, car level, seats and
			// vehicle type.
			if (isNull(main.getTime()) && isNull(main.getTel()) && isNull(main.getStartName()) && isNull(main.getStartLatitude()) && isNull(main.getStartLongitude())
					&& isNull(main.getEndName()) && isNull(main.getEndLatitude()) && isNull(main.getEndLongitude()) && isNull(main.getLevelCar())
					&& isNull(main.getSeat_num()) && isNull(main.getVtype())) {

				setConfirm(true);

				getPrice();

			} else {

				setConfirm(false);
			}
			break;

		case 1:

			// Page 1 swaps the vehicle fields for a non-zero count.
			if (isNull(main.getTime()) && isNull(main.getTel()) && isNull(main.getStartName()) && isNull(main.getStartLatitude()) && isNull(main.getStartLongitude())
					&& isNull(main.getEndName()) && isNull(main.getEndLatitude()) && isNull(main.getEndLongitude())
					&& isNull(main.getCount())) {

				setConfirm(true);

				getPrice();

			} else {

				setConfirm(false);
			}
			break;

		case 2:
			// Page 2 needs a non-zero getCount_BC instead.
			if (isNull(main.getTime()) && isNull(main.getTel()) && isNull(main.getStartName()) && isNull(main.getStartLatitude()) && isNull(main.getStartLongitude())
					&& isNull(main.getEndName()) && isNull(main.getEndLatitude()) && isNull(main.getEndLongitude())
					&& isNull(main.getCount_BC())) {

				setConfirm(true);

				getPrice();

			} else {

				setConfirm(false);
			}
			break;

		case 3:
			// Page 3 also needs the getIsCBclause flag and a second name and phone for the end
			// point.
			if (isNull(main.getTime()) && (main.getIsCBclause() == true) && isNull(main.getTel()) && isNull(main.getStartName()) && isNull(main.getStartLatitude())
					&& isNull(main.getStartLongitude()) && isNull(main.getName2()) && isNull(main.getTel2()) && isNull(main.getEndName()) && isNull(main.getEndLatitude())
					&& isNull(main.getEndLongitude())) {

				setConfirm(true);

				getPrice();
			} else {
				setConfirm(false);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when the string holds a value, so null and "" both give false.
	 */
	public boolean isNull(String s) {
		if (s != null && !s.equals("")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Zero counts as missing, e.g. a coordinate of 0.0 returns false and keeps confirm disabled.
	 */
	public boolean isNull(Double s) {
		if (s != null && s != 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns true only for a non-null, non-zero Integer.
	 */
	public boolean isNull(Integer s) {
		if (s != null && s != 0) {
			return true;
		} else {
			return false;
		}

	}

	private void onWriteDB_ing(String orderid) {
		// Builds a local copy of the just-submitted order from the form and the submit model, so
		// screens that read the databases can show it before any server refresh.
		OfficialOrderList mOfficialOrderList = new OfficialOrderList();
		mOfficialOrderList.setOrder_id(orderid);
		mOfficialOrderList.setAppoint_time(DateFormat.onDateAdd_ss(main.getTime()));

		mOfficialOrderList.setOrder_time(DateFormat.onDateAdd_ss(DateFormat.getCurrentTime()));
		mOfficialOrderList.setLine_id(line_id);

		// 订单状态进行中
		mOfficialOrderList.setOrder_status("0");

		// price is stored as a string, and total_price below is derived from it.
		mOfficialOrderList.setPrice(price + "");

		// The selected coupon is found by id; a match stores its sum and a total of price - sum *
		// 100, e.g. 5000 with sum 10 gives 4000, while no match (coupon_id 0) leaves the total
		// equal to price.
		if (list_available != null && !list_available.isEmpty()) { // 有优惠券
			Discount mDiscount = new Discount();
			for (int z = 0; z < list_available.size(); z++) {

				if (list_available.get(z).getId() == coupon_id) {

					mDiscount.setSum(list_available.get(z).getSum());

					mOfficialOrderList.setDiscount(mDiscount);

					mOfficialOrderList.setTotal_price(price - list_available.get(z).getSum() * 100 + "");
					break;

				} else {
					mOfficialOrderList.setTotal_price(price + "");
				}
			}

		} else {
			mOfficialOrderList.setTotal_price(price + "");
		}
		mOfficialOrderList.setValuate_status(String.valueOf(1));
		mOfficialOrderList.setMessage(main.getMessage_GW());

		// Start and end are copied into new objects with only address, name, phone and location
		// before being set back on the detail.
		Start mStart = new Start();
		mStart.setAddress(mOfficialOrderDetail.getStart().getAddress());
		mStart.setName(mOfficialOrderDetail.getStart().getName());
		mStart.setPhone(mOfficialOrderDetail.getStart().getPhone());
		Location mLocation_start = new Location();
		mLocation_start.setLat(mOfficialOrderDetail.getStart().getLocation().getLat());
		mLocation_start.setLng(mOfficialOrderDetail.getStart().getLocation().getLng());
		mStart.setLocation(mLocation_start);

		End end = new End();
		end.setAddress(mOfficialOrderDetail.getEnd().getAddress());
		end.setName(mOfficialOrderDetail.getEnd().getName());
		end.setPhone(mOfficialOrderDetail.getEnd().getPhone());
		Location mLocation_end = new Location();
		mLocation_end.setLat(mOfficialOrderDetail.getEnd().getLocation().getLat());
		mLocation_end.setLng(mOfficialOrderDetail.getEnd().getLocation().getLng());
		end.setLocation(mLocation_end);

		mOfficialOrderDetail.setStart(mStart);
		mOfficialOrderDetail.setEnd(end);

		mOfficialOrderList.setOrderDetail(mOfficialOrderDetail);

		// 订单信息
		mOfficialOrderList.setOrderInfo(mOfficail_OrderSubmitBuild.other_info);

		mOfficialOrderList.purpose = mOfficail_OrderSubmitBuild.purpose;

		// A new record starts as not audited; the self-paid branch below overrides that.
		mOfficialOrderList.setAudit_status(Value.STATUS_AUDIT_NO);
		mOfficialOrderList.setOrder_type(mOfficialOrderList.getOrderInfo().getOrderType() + "");

		// 保存到历史订单
		db_myorder.onWriteDB(context, mOfficialOrderList);

		// 将地址存入数据库
		boolean isCity = false;
		// Both endpoints are saved to the address book with isCity false passed to each getter.
		db_address.onWrite(main.getStartName(isCity), main.getStartCity(isCity), main.getStartAddress(isCity), main.getStartLongitude(isCity), main.getStartLatitude(isCity), "0");
		db_address.onWrite(main.getEndName(isCity), main.getEndCity(isCity), main.getEndAddress(isCity), main.getEndLongitude(isCity), main.getEndLatitude(isCity), "0");

		// Self-paid orders are marked as passed, written to the ongoing database, rewritten to
		// history and opened in the service screen; other orders go to OrderUnprocessed with
		// status 2.
		if (mOfficail_OrderSubmitBuild.other_info.getOwn_expense() == 1) {
			// 若是自费则直接到指派司机页面
			// 保存到进行中订单
			mOfficialOrderList.setAudit_status(Value.STATUS_AUDIT_PASS);
			mOfficialOrderList.setOwn_expense("1");
			mOfficialOrderList.setAppoint_type(mOfficail_OrderSubmitBuild.other_info.appoint_type + "");
			mOfficialOrderList.setRound_trip(mOfficail_OrderSubmitBuild.other_info.round_trip);
			db_myordering.onWriteDB_ing(context, mOfficialOrderList);
			db_myorder.onWriteDB(context, mOfficialOrderList);
			Intent intent = new Intent(context, StartServiceActivity.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent, requestCode);
		} else {
			// OrderUnprocessed receives the record through its static setter before it starts.
			OrderUnprocessed.setOrder(mOfficialOrderList, orderid);
			context.startActivityForResult(new Intent(context, OrderUnprocessed.class).putExtra(ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_OF).putExtra(
					ExamineMsg.EXAMINE_STATUS, 2), requestCode);
		}

	}

	@Override
	public synchronized void onNotify(int type, JSONObject jb, final Msgs.Data msgs_data) {
		// synchronized so two notifications are handled one at a time; most cases reload the
		// ongoing orders from the local database and then show a toast or dialog.
		switch (type) {

		case 4:
			MessageDialog.onReloginDialog(context);
			break;
		case 1001:
			getMyOrder_ING(false, null);
			ToastUtil.showToast(context, R.string.msg_paidan);
			break;
		case 20:
		case 1002:
			getMyOrder_ING(false, null);
			MessageDialog.onKfCancelDialog(context, msgs_data);
			break;
		case 1004:
			getMyOrder_ING(false, null);
			ToastUtil.showToast(context, R.string.msg_oncar);
			break;
		case 1006:
			getMyOrder_ING(false, null);
			MessageDialog.onOffCarDialog(context, msgs_data);
			break;
		case 24:
		case 1003:
			getMyOrder_ING(false, null);
			MessageDialog.onGaipaiDialog(context, msgs_data);
			break;
		case 9999:
			MessageDialog.onAADialog(context, msgs_data);
			break;
		case 7:
		case 1081:
			getMyOrder_ING(false, null);
			break;
		case 30:
			getMyOrder_ING(false, null);
			break;
		case 82:
			ToastUtil.showToast(context, R.string.toast_change);
			MyOrderTask.getInstance(context, MyOrderActivity.num_ing, 1, -1, "0");
			MyOrderTask.setOnOrderFinishListener(this);
			break;
		case 201:
			MyOrderTask.getInstance(context, MyOrderActivity.num_ing, 1, -1, "0");
			MyOrderTask.setOnOrderFinishListener(this);
			MessageDialog.onUnprocessed(context, msgs_data);
			break;
		case 8:
			MessageDialog.onBusyDialog(context, msgs_data);
			break;
		case 1079:
			MessageDialog.onRoundTripDialog(context, msgs_data, false);
			break;
		case 10000:// 用户刷新订单

			// Refreshes the server order list only with a uid and token present.
			if (mApplication.getUid() != null && !mApplication.getUid().equals("") && mApplication.getToken() != null && !mApplication.getToken().equals("") && mApplication != null) {

				MyOrderTask.getInstance(context, MyOrderActivity.num_ing, 1, -1, "0");
				MyOrderTask.setOnOrderFinishListener(this);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every registered listener sees the event and its return value is ignored, so normal
		// dispatch always continues.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	// 处理子页面返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A 1/1 result resets the form and location state, then re-notifies the current page's
		// listeners.
		if (this.requestCode == requestCode && this.resultCode == resultCode) {

			setConfirm(false);
			// Clears the form through MainAttribute before the menu and phone line are redrawn by
			// initView.
			main.onRestoreAttribute();

			if (mOnActivityResultListener != null) {
				mOnActivityResultListener.OnActivityResulFinish();
			}
			isLocation = false;

			mApplication.onStartLocation();
			initView();
			// Each case passes the current viewId, so pages 0 to 3 get their own index and any
			// other value notifies nobody.
			switch (viewId) {
			case 0:
				if (!mMyOnPageScrolledListener_list.isEmpty()) {

					for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
						mMyOnPageScrolledListener_list.get(i).onPageScrolled(0);
					}
				}
				break;
			case 1:
				if (!mMyOnPageScrolledListener_list.isEmpty()) {

					for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
						mMyOnPageScrolledListener_list.get(i).onPageScrolled(1);
					}
				}
				break;
			case 2:
				if (!mMyOnPageScrolledListener_list.isEmpty()) {

					for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
						mMyOnPageScrolledListener_list.get(i).onPageScrolled(2);
					}
				}
				break;
			case 3:
				if (!mMyOnPageScrolledListener_list.isEmpty()) {

					for (int i = 0; i < mMyOnPageScrolledListener_list.size(); i++) {
						mMyOnPageScrolledListener_list.get(i).onPageScrolled(3);
					}
				}
				break;
			default:
				break;
			}

		} else if (1000 == requestCode && 2000 == resultCode) {
			// The coupon screen returns sum and coupon_id, which replace the applied coupon; the
			// button label is recalculated, e.g. price 5000 and sum 20 give 3000, except on page
			// 0.
			if (data != null) {
				tv_coupon_deductible.setText("" + data.getExtras().getInt("sum"));
				coupon_id = data.getExtras().getInt("coupon_id");

				if (viewId != 0) {
					confirm.setText(String.format(getString(R.string.confirm_price), FormatUtil.onFormatPrice(price - data.getExtras().getInt("sum") * 100)));
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onLocationResult(BDLocation location) {

		/** 成功获取精确位置 */
		if (!MainActivity.isLocation && location != null && location.getCity() != null && location.getProvince() != null) {
			// Only an empty start point is filled, so a start chosen by the user is never
			// overwritten by a fix.
			if (main.getStartName() == null || main.getStartName().equals("")) {

				// The start name is the city plus the address without its country, province and
				// city prefix, e.g. that prefix followed by Road 5 becomes the city, a space and
				// Road 5.
				main.setStartName(location.getCity() + " " + location.getAddrStr().replace(getString(R.string.china) + location.getProvince() + location.getCity(), ""));
				main.setStartName(location.getCity() + " " + location.getAddrStr().replace(getString(R.string.china) + location.getProvince() + location.getCity(), ""), true);
				main.setStartCity(location.getCity());
				main.setStartCity(location.getCity(), true);

				String address = location.getAddrStr();
				// The stored address drops a two-character country prefix when present; each value
				// is written through both setter overloads.
				if (address.startsWith("中国")) {
					address = address.substring(2, address.length());
				}
				main.setStartAddress(address);
				main.setStartAddress(address, true);

				main.setStartLongitude(location.getLongitude());
				main.setStartLongitude(location.getLongitude(), true);
				main.setStartLatitude(location.getLatitude());
				main.setStartLatitude(location.getLatitude(), true);
				// When the fragment returns false the fix is final: isLocation is set, the city
				// check runs if lines have loaded, and location stops.
				if (!mOfficialFragment.onLocationResult()) {
					MainActivity.isLocation = true;
					if (isLoadFinish) {
						getCityNotOpened(true);
					}

					mApplication.onStopLocation();
				}

			}
		}

	}

	@Override
	public void onLocationResult(ReverseGeoCodeResult result) {

		// Same rules as the fix above, applied to a reverse-geocode result, whose province and
		// city are removed from the address for the start name.
		if (!MainActivity.isLocation && result != null && result.getAddressDetail().city != null && result.getAddressDetail().province != null) {
			if (main.getStartName() == null || main.getStartName().equals("")) {
				String city = result.getAddressDetail().city;
				String province = result.getAddressDetail().province;
				String address = result.getAddress();

				if (address.startsWith("中国")) {
					address = address.substring(2, address.length());
				}
				main.setStartName(city + " " + address.replace(province + city, ""));
				main.setStartName(city + " " + address.replace(province + city, ""), true);
				main.setStartCity(city);
				main.setStartCity(city, true);
				main.setStartAddress(address);
				main.setStartAddress(address, true);

				main.setStartLongitude(result.getLocation().longitude);
				main.setStartLongitude(result.getLocation().longitude, true);
				main.setStartLatitude(result.getLocation().latitude);
				main.setStartLatitude(result.getLocation().latitude, true);
				if (!mOfficialFragment.onLocationResult()) {
					MainActivity.isLocation = true;
					if (isLoadFinish) {
						getCityNotOpened(true);
					}
					mApplication.onStopLocation();
				}

			}
		}
	}

	@Override
	public void onLocationFail(boolean isnet) {

		// A failure with network shows a single-button notice; without network the dialog offers a
		// settings button.
		if (!isLocationFail && isnet == true) {
			final MyAlertDailog dialog = new MyAlertDailog(MainActivity.this);
			dialog.setTitle(getString(R.string.mydailog_title));
			dialog.setContent(getString(R.string.mydailog_content_locationfail));
			dialog.setSingle(getString(R.string.mydailog_know));
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}

			dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
				@Override
				public void onClickSingle() {
					dialog.dismiss();
				}
			});

		}

		else if (!isLocationFail && isnet == false) {
			final MyAlertDailog dialog = new MyAlertDailog(MainActivity.this);
			dialog.setTitle(getString(R.string.mydailog_title));
			dialog.setContent(getString(R.string.mydailog_content_nonet));
			dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
			dialog.setRightButtonText(getString(R.string.mydailog_set));
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}

			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				@Override
				public void onClickLeft() {
					dialog.dismiss();
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				@Override
				public void onClickRight() {
					Intent intent;
					// 判断手机系统的版本 即API大于10 就是3.0或以上版本
					if (Build.VERSION.SDK_INT > 10 && !Build.MANUFACTURER.equals("Meizu")) {
						// Newer systems use the wireless settings action; older ones and one
						// manufacturer matched by name open the settings component directly.
						intent = new Intent("android.settings.WIRELESS_SETTINGS");

					} else {
						intent = new Intent();
						ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
						intent.setComponent(component);
						intent.setAction("android.intent.action.VIEW");
					}
					MainActivity.context.startActivity(intent);
				}
			});

		}

		// Set whatever happened so the next failure is silent.
		isLocationFail = true;
	}

	@Override
	public void finish() {
		// Releases the wake lock and stops location before finishing, and clears the cached city.
		WakeLockUtil.releaseWakeLock();
		if (mApplication != null) {
			mApplication.loctionCity = "";
			mApplication.onStopLocation();
		}

		LoginService.SDKlogin = false;
		// Resets the flags read on the next launch, including isLocation so a later screen locates
		// again.
		mApplication.isFirstActivity = true;
		// 当界面返回时重新定位
		isLocation = false;
		if (main != null) {
			// Discards the form singleton so a new MainActivity starts with an empty booking.
			MainAttribute.setNull();
		}
		super.finish();
	}

	@Override
	public void onTelInterface(boolean isTel) {
		// Stores the flag statically and redraws the bottom bar at once.
		isTelInteface = isTel;

		setTelInterface();

	}

	public void setTelInterface() {
		// The phone layout replaces the price bar only on page 0; on other pages a true flag
		// leaves the bar unchanged.
		if (isTelInteface) {
			if (viewId == 0) {
				layout_price_comfirm.setVisibility(View.GONE);
				layout_city_tel.setVisibility(View.VISIBLE);
			}
		} else {
			layout_price_comfirm.setVisibility(View.VISIBLE);
			layout_city_tel.setVisibility(View.GONE);
		}
	}

	public void setConfirm(boolean isEnabled) {
		// Enabling only changes the enabled state; disabling also restores the no-price label and
		// tells every price listener there is no price.
		if (isEnabled) {

			confirm.setEnabled(true);
		} else {
			confirm.setEnabled(false);
			confirm.setText(getString(R.string.confirm_no_price));

			for (OnPriceListener l : mOnPriceListener_list) {
				l.onPrice(null, false, false);
			}
		}
	}

	public boolean getCityNotOpened(boolean isShow) {

		// Returns true whatever isShow is.
		return true;
	}

	@Override
	public void onOrderFinish(int status, int flag, int own_expense, ArrayList<OfficialOrderList> list) {
		// Flag 1 carries ongoing orders, which update the prompt and are written to a freshly
		// opened ongoing database; flag -1 carries history, written to db_myorder.
		if (flag == 1) {

			getMyOrder_ING(true, list);
			MyOrderingDB db_myordering = new MyOrderingDB(this);
			db_myordering.onWriteDB_ing(context, list, true, null);

		} else if (flag == -1) {
			db_myorder.onWriteDB(context, list, true, null);
		}

	}

	@Override
	public void onLineFinish(boolean isSuccess) {
		// Location and line loading can finish in either order; whichever finishes second calls
		// getCityNotOpened.
		if (isSuccess) {
			isLoadFinish = true;
			if (isLocation)
				getCityNotOpened(true);
		}

	}

	@Override
	public void onOrderDetailFinish(Officail_OrderInfo mOfficail_OrderInfo) {
		// Routes by the fetched status with the same rules as setNotifiExtras, e.g. status 23
		// opens the cancel reason and status 5 the service screen.
		if (mOfficail_OrderInfo != null) {
			int status = Integer.parseInt(mOfficail_OrderInfo.getInfo().getOrder_status());
			String order_id = mOfficail_OrderInfo.getInfo().getOrder_id();
			if (status >= 10 && status != 21 && status != 24) {
				// 评价
				if (status == 100 || status == 10) {
					Intent intent = new Intent(context, OrderEvaluationActivity2.class);
					intent.putExtra("order_id_finish", order_id);
					intent.putExtra("finish_type", "finish_ing");
					startActivityForResult(intent, requestCode);
				} else if (status == 20 || status == 23) {
					// 取消订单
					Intent intent = new Intent(context, OrderCancelReason.class);
					intent.putExtra("order_id", order_id);
					startActivity(intent);
				} else if (status == 200) {
					// 已删除订单
					Intent intent = new Intent(context, OrderDelete.class);
					startActivity(intent);
				} else {
					// 已完成
					Intent intent = new Intent(context, OrderEvaluationActivity2.class);
					intent.putExtra("order_id_finish", order_id);
					intent.putExtra("finish_type", "finish_all");
					startActivityForResult(intent, requestCode);
				}
			} else {
				Intent intent = new Intent(this, StartServiceActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("order_id", order_id);
				startActivityForResult(intent, requestCode);
			}
		}

	}

	@Override
	public void onOrderCountFinish(int status, int orderstate) {

		// The badge shows the count only on a successful result above 0; any other result hides it
		// and the new marker.
		if (status == MyOrderCountTask.STATUS_SUCCESS && orderstate > 0) {
			tv_ordercount.setText(orderstate + "");
			tv_ordercount.setVisibility(View.VISIBLE);
			iv_new.setVisibility(View.VISIBLE);
		} else {
			tv_ordercount.setVisibility(View.GONE);
			iv_new.setVisibility(View.GONE);
		}

	}

	/**
	 * viewpager滑动界面时需要做的所有动作
	 */
	public interface MyOnPageScrolledListener {
		/**
		 * 切换页面时需要做的动作
		 */
		public abstract void onPageScrolled(int position);
	}

	/**
	 * 得到(单价和总价)时需要做的动作
	 */
	public interface OnPriceListener {
		/**
		 * 得到(单价和总价)时需要做的动作
		 */
		public abstract void onPrice(Officail_Price mOfficail_Price, boolean isShow, boolean isTaxi);
	}

	/**
	 * 触摸事件拦截
	 */
	public interface MyOnTouchListener {
		/**
		 * 触摸事件拦截
		 */
		public abstract boolean onTouch(MotionEvent ev);
	}

	/**
	 * 子页面返回结果时的回调
	 */
	public interface OnActivityResultListener {
		/**
		 * 子页面返回结果时的回调
		 */
		public abstract void OnActivityResulFinish();
	}

	/**
	 * 公私费modle切换监听
	 */
	public interface OnSwitchButtonListener {
		/**
		 * 公私费modle切换监听
		 */
		public abstract void onSwitchButton(boolean isOwnExpense);
	}
}
