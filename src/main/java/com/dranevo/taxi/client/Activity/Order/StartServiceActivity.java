/*
 * Shows a locally stored copy of the order first, then replaces it with each server reply from
 * OrderDetailTask. setView either renders the order or, for finished and cancelled statuses, hands
 * off to another screen and closes this one. mOfficialOrderList and order_id are shared by the
 * polling runnable, the notification handler and the click handlers. Polling runs only between
 * onResume and onPause.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.taxi.client.Activity.Base.BaseMapBBXActivity;
import com.dranevo.taxi.client.Bean.Extra.OrderMsg;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.OrderDetailTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.official.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Follows an order in service: its state, driver and car, and the driver's position, which
 * LoginService asks for every few seconds and which comes back as push type 100. Extra "type"
 * TYPE_MAIN follows the current in-progress order, TYPE_LIST the order given by "order_id". A
 * finished order moves on to OrderEvaluationActivity2, a cancelled one to OrderCancelReason.
 * Every exit reports resultCode, so the caller refreshes.
 */
public class StartServiceActivity extends BaseMapBBXActivity implements OrderMsg,
		OrderDetailTask.OnOrderDetailFinishListener {
	/**
	 * The delay in milliseconds between driver-location requests while the screen is resumed.
	 */
	private static final int LOCATION_PERIOD = 10000;
	private TextView tv_state;
	private LinearLayout layout_driver;
	private TextView tv_driver_name;
	private TextView tv_car_No;
	private TextView tv_distance;
	private TextView tv_driver_marker;
	private TextView tv_time;
	private TextView tv_start;
	private TextView tv_end;
	private BaiduMap mBaiduMap;
	private MyOrderDB db_myorder;
	private MyOrderingDB db_myordering;
	/**
	 * The order on screen: first the local copy, then each server reply. It is null when neither
	 * table holds the order.
	 */
	private OfficialOrderList mOfficialOrderList;
	/**
	 * Taken from the extra for TYPE_LIST, then overwritten by the found order's id. A null value
	 * makes initData close the screen.
	 */
	private String order_id;
	private Handler handler = new Handler();
	private Runnable driverLocation = new Runnable() {
		@Override
		public void run() {
			LoginService service = LoginService.getInstance();
			// The request is skipped while there is no service instance, order or driver id, for
			// example before a driver is assigned.
			if (service != null && mOfficialOrderList != null
					&& !TextUtils.isEmpty(mOfficialOrderList.getDriver_id())) {
				service.getDriverLocation(mOfficialOrderList.getDriver_id(), mOfficialOrderList.getLine_id(),
						mOfficialOrderList.getTcId());
			}
			// The runnable reschedules itself on every run, even when it skipped the request, so
			// only onPause stops the loop.
			handler.postDelayed(this, LOCATION_PERIOD);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that the views exist when initView looks them
		// up.
		setContentView(R.layout.startservice);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// The title's right action is the cancel entry that onClick sends to CancelOrderActivity.
		setTitle(true, getString(R.string.order_detail), -1, getString(R.string.service_cancel));
		tv_state = (TextView) findViewById(R.id.tv_state);
		layout_driver = (LinearLayout) findViewById(R.id.layout_driver);
		tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
		tv_car_No = (TextView) findViewById(R.id.tv_car_No);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		tv_driver_marker = (TextView) findViewById(R.id.tv_driver_marker);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		findViewById(R.id.btn_tel).setOnClickListener(this);
		mBaiduMap = ((MapView) findViewById(R.id.bmapView)).getMap();
		db_myorder = new MyOrderDB(this);
		db_myordering = new MyOrderingDB(this);
	}

	@Override
	protected void initData() {
		// A missing extra counts as TYPE_MAIN.
		if (getIntent().getIntExtra(extra_type, TYPE_MAIN) == TYPE_MAIN) {
			// Only the first row of the in-progress table is used, and a null or empty result
			// leaves no order.
			ArrayList<OfficialOrderList> list = db_myordering.onReadDB_ing(this, 1, true);
			mOfficialOrderList = list == null || list.isEmpty() ? null : list.get(0);
		} else {
			order_id = getIntent().getStringExtra(extra_order_id);
			// The in-progress table is searched first, then the order table.
			mOfficialOrderList = db_myordering.onReadDB_ing(this, order_id);
			if (mOfficialOrderList == null) {
				mOfficialOrderList = db_myorder.onReadDB(this, order_id);
			}
		}
		if (mOfficialOrderList != null) {
			order_id = mOfficialOrderList.getOrder_id();
			// setView may already start another screen and finish here. getOrderDetail still runs
			// below, but onOrderDetailFinish ignores its reply once isFinishing() is true.
			setView();
		}
		// Neither the extra nor the tables gave an id, so there is nothing to fetch.
		if (order_id == null) {
			ToastUtil.showToast(this, R.string.error);
			finish();
		} else {
			getOrderDetail();
		}
	}

	private void getOrderDetail() {
		// The listener is set through OrderDetailTask's static method before the task starts, so
		// the reply has this screen as its target.
		OrderDetailTask.setOnOrderDetailFinishListener(this);
		OrderDetailTask.getInstance(this, mApplication, order_id);
	}

	@Override
	public void onOrderDetailFinish(Officail_OrderInfo mOfficail_OrderInfo) {
		// A null reply keeps the current view, and a screen that is finishing ignores replies.
		if (mOfficail_OrderInfo != null && !isFinishing()) {
			mOfficialOrderList = mOfficail_OrderInfo.getInfo();
			setView();
		}
	}

	private void setView() {
		// A null or non-numeric status throws NumberFormatException here.
		int status = Integer.parseInt(mOfficialOrderList.getOrder_status());
		// Status 10 or 100 leaves for the evaluation screen instead of rendering.
		if (status == 10 || status == 100) {
			startActivity(new Intent(this, OrderEvaluationActivity2.class).putExtra(order_id_finish, order_id)
					.putExtra(finish_type, finish_ing));
			finish();
			return;
		}
		// Statuses 20 to 23 inclusive go to OrderCancelReason; 19 or 24 fall through to the
		// switch.
		if (status >= 20 && status <= 23) {
			startActivity(new Intent(this, OrderCancelReason.class).putExtra(extra_order_id, order_id));
			finish();
			return;
		}
		// For example, 2 shows assigned, 4 and 6 show on-car, 5 shows arrived, and any other
		// value, such as 0 or 24, shows the waiting text.
		switch (status) {
		case 2:
			tv_state.setText(R.string.service_state_assigned);
			break;
		case 4:
		case 6:
			tv_state.setText(R.string.service_state_oncar);
			break;
		case 5:
			tv_state.setText(R.string.service_state_arrived);
			break;
		default:
			tv_state.setText(R.string.order_status_wait);
			break;
		}
		// CancelOrderActivity refuses orders from status 4 on.
		tv_right.setVisibility(status < 4 ? View.VISIBLE : View.GONE);
		// Without a driver id, the driver block is hidden.
		if (TextUtils.isEmpty(mOfficialOrderList.getDriver_id())) {
			layout_driver.setVisibility(View.GONE);
		} else {
			tv_driver_name.setText(mOfficialOrderList.getDriver_name());
			tv_car_No.setText(mOfficialOrderList.getCar_NO());
			layout_driver.setVisibility(View.VISIBLE);
		}
		tv_time.setText(String.format(getString(R.string.service_time),
				DateFormat.onDateRemove_ss(mOfficialOrderList.getAppoint_time())));
		// When the order has no detail, the addresses stay as they were.
		if (mOfficialOrderList.getOrderDetail() != null) {
			tv_start.setText(String.format(getString(R.string.service_start),
					mOfficialOrderList.getOrderDetail().getStart().getAddress()));
			tv_end.setText(String.format(getString(R.string.service_end),
					mOfficialOrderList.getOrderDetail().getEnd().getAddress()));
		}
	}

	/**
	 * The reply to getDriverLocation: lat and lng, in the reply or in its jmsg. The map centres on
	 * the driver, whose marker sits at the centre, and the distance to the start is shown.
	 */
	private void onDriverLocation(JSONObject jb) {
		// Any missing field or absent order detail ends this update silently in the empty catch,
		// leaving the previous map position and distance unchanged.
		try {
			// Coordinates come from jmsg when the reply has one, otherwise from the reply itself.
			JSONObject position = jb.has("jmsg") ? jb.getJSONObject("jmsg") : jb;
			LatLng driver = new LatLng(position.getDouble("lat"), position.getDouble("lng"));
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(driver));
			tv_driver_marker.setVisibility(View.VISIBLE);
			Location start = mOfficialOrderList.getOrderDetail().getStart().getLocation();
			// DistanceUtil returns metres, so 2500 m becomes 2.5 km; the service_distance format
			// must accept a double.
			double km = DistanceUtil.getDistance(driver, new LatLng(start.getLat(), start.getLng())) / 1000;
			tv_distance.setText(String.format(getString(R.string.service_distance), km));
			tv_distance.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	/**
	 * A message about this order refreshes it from the server instead of showing the shared
	 * dialogs; other messages go to the base screen.
	 */
	@Override
	public void onNotify(int type, JSONObject jb, Msgs.Data data) {
		// Driver positions are handled here, whichever order they concern.
		if (type == 100) {
			onDriverLocation(jb);
		} else if (data != null && order_id != null && order_id.equals(data.getOrder_id())) {
			getOrderDetail();
		} else {
			super.onNotify(type, jb, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// The screen is started with requestCode, and onActivityResult checks the order table
			// afterwards.
			startActivityForResult(new Intent(this, CancelOrderActivity.class).putExtra(cancel_order_id, order_id),
					requestCode);
			break;
		case R.id.btn_tel:
			Tel.onTel(this, mOfficialOrderList.getDriver_phone());
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * CancelOrderActivity has already shown the cancel reason, so a cancelled order only closes
	 * this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs on every return from a child screen, whatever the codes, and reads only
		// db_myorder, not the in-progress table.
		OfficialOrderList order = db_myorder.onReadDB(this, order_id);
		// For example, status 21 closes the screen, while status 5 keeps it open.
		if (order != null && Integer.parseInt(order.getOrder_status()) >= 20) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The runnable is posted with no delay, so the first request goes out at once; after that
		// it repeats every LOCATION_PERIOD.
		handler.post(driverLocation);
	}

	@Override
	protected void onPause() {
		// The callbacks are removed before the pause completes; otherwise the runnable would keep
		// re-posting itself while the screen is hidden.
		handler.removeCallbacks(driverLocation);
		super.onPause();
	}

	@Override
	public void finish() {
		// Every exit, including the hand-offs in setView and the error path in initData, reports
		// resultCode to the caller.
		setResult(resultCode, new Intent());
		super.finish();
	}
}
