/*
 * Shows one finished or unpaid order and lets the passenger pay, split the cost across
 * organizations, rate the driver, or place the order again. The order is read first from a local
 * table and then refreshed from the server by OrderDetailTask, which replaces mOfficialOrderList
 * and recomputes the amounts. The integer status field drives everything visible: setStatus writes
 * the evaluation flag into the order, picks the button text, calls showStatus for the layout and
 * saves the order back to MyOrderDB. Payment, apportion, evaluation, star and vehicle-class
 * results come back through the listener callbacks this activity implements. Push messages may
 * stack the current order as a card in contentView and switch the screen to a new order id.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.passanger.Offciail_DevaluateBuild;
import com.dranevo.api.sdk.model.official.passanger.Officail_OrderInfoBuild;
import com.dranevo.api.sdk.model.official.passanger.Official_AABuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Offciail_DevaluateInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_VclassInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialPriceDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.PayDetail;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderInfoNet;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Adapter.PayAdapter;
import com.dranevo.taxi.client.Adapter.PayDetailsAdapter;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Task.MyAATask;
import com.dranevo.taxi.client.Task.MyMonthlyTask;
import com.dranevo.taxi.client.Task.MyOrderEvaluateInfoTask;
import com.dranevo.taxi.client.Task.MyOrderEvaluateTask;
import com.dranevo.taxi.client.Task.MyStarTask;
import com.dranevo.taxi.client.Task.MyVclassInfoTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.ListViewHeight;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.pay.alipay.PayAlipay;
import com.dranevo.taxi.client.pay.weixin.PayWeixin;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyCouponDailog;
import com.dranevo.taxi.client.widget.Drag.AADragLayout;
import com.dranevo.taxi.client.widget.Drag.DragLayout;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.SlidingCard2.DiscoverContainerView;
import com.dranevo.taxi.client.widget.pop.SharePopView;
import com.dranevo.taxi.official.R;
import com.dranevo.taxi.official.wxapi.WXPayEntryActivity;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the listener for the drag panels, the share popup, both pay entry points and the
 * singleton tasks; each task is started with getInstance and its static listener is then pointed
 * at this activity.
 */
public class OrderEvaluationActivity2 extends BaseBBXActivity implements
		DragLayout.OnDragViewStatusListener, AADragLayout.OnAADragViewStatusListener,
		SharePopView.OnShareDetaiFinish, WXPayEntryActivity.OnWeiXinPayFinishListener, PayAlipay.OnAliPayFinishListener,
		MyOrderEvaluateTask.OnOrderEvaluateListener, MyVclassInfoTask.OnVclassInfoListener,
		MyOrderEvaluateInfoTask.OnEvaluateInfoListener, MyStarTask.OnStarListener,
		MyAATask.OnAAFinishListener, MyMonthlyTask.OnMonthlyFinishListener {
	@InjectView(R.id.dragLayout)
	public DragLayout dragLayout;
	@InjectView(R.id.AAdragLayout)
	public AADragLayout AAdragLayout;
	@InjectView(R.id.test)
	View test;
	@InjectView(R.id.tv_pay)
	TextView tv_pay;
	@InjectView(R.id.listview_pay)
	ListView listview_pay;
	@InjectView(R.id.ib_sjtel)
	ImageButton ib_sj;
	@InjectView(R.id.btn_confirm)
	Button btn_confirm;
	@InjectView(R.id.tv_cost_detail)
	TextView tv_cost_detail;
	@InjectView(R.id.tv_apportion_detail)
	TextView tv_apportion_detail;
	@InjectView(R.id.tv_wf)
	TextView tv_wf;
	@InjectView(R.id.layout_hint_paytype)
	RelativeLayout layout_hint_paytype;
	@InjectView(R.id.tv_hint_paytype)
	TextView tv_hint_paytype;
	@InjectView(R.id.tv_need_pay)
	TextView tv_need_pay;
	@InjectView(R.id.tv_rating)
	TextView tv_rating;
	@InjectView(R.id.tv_driver_name)
	TextView tv_driver_name;
	@InjectView(R.id.tv_levelcontent)
	TextView tv_levelcontent;
	@InjectView(R.id.tv_car_No)
	TextView tv_car_No;
	@InjectView(R.id.include_cost)
	LinearLayout layout_cost;
	@InjectView(R.id.layout_detail)
	LinearLayout layout_detail;
	@InjectView(R.id.layout_evaluate)
	LinearLayout layout_evaluate;
	@InjectView(R.id.et_message)
	MaxByteLengthEditText et_message;
	@InjectView(R.id.et_message2)
	TextView et_message2;
	@InjectView(R.id.layout_message2)
	LinearLayout layout_message2;
	@InjectView(R.id.rb_rating)
	RatingBar rb_rating;
	@InjectView(R.id.rb_rating_b)
	RatingBar rb_rating_b;
	@InjectView(R.id.layout_cost_detail)
	RelativeLayout layout_cost_detail;
	@InjectView(R.id.layout_payway)
	RelativeLayout layout_payway;
	@InjectView(R.id.btn_coupon)
	Button btn_coupon;
	@InjectView(R.id.lv_paydetail)
	ListView listview_paydetail;
	@InjectView(R.id.tv_cost_apportion_content)
	TextView tv_cost_apportion_content;
	@InjectView(R.id.layout_apportion)
	LinearLayout layout_apportion;
	@InjectView(R.id.btn_addOrganization)
	Button btn_addOrganization;
	@InjectView(R.id.contentview)
	DiscoverContainerView contentView;
	@InjectView(R.id.pop_background)
	public View pop_background;
	@InjectView(R.id.layout_main)
	RelativeLayout layout_main;
	@InjectView(R.id.layout_anonymous)
	RelativeLayout layout_anonymous;
	/**
	 * Per-gateway discount amounts, stored as strings in the pay list maps and later read with
	 * Double.parseDouble, so they must stay numeric text.
	 */
	public String DISCOUNT_GONGWU = "0";
	public String DISCOUNT_ALIPAY = "0";
	public String DISCOUNT_WEIXIN = "0";
	public String DISCOUNT_LINE = "0";
	/**
	 * Five parallel queues with one entry per stacked card, all appended together in addCardView
	 * and passed together to contentView.initCardView, so an index means the same card in each.
	 */
	ConcurrentLinkedQueue<String> dataList = new ConcurrentLinkedQueue<String>();
	ConcurrentLinkedQueue<Integer> payList = new ConcurrentLinkedQueue<Integer>();
	ConcurrentLinkedQueue<Integer> statusList = new ConcurrentLinkedQueue<Integer>();
	ConcurrentLinkedQueue<Boolean> successList = new ConcurrentLinkedQueue<Boolean>();
	ConcurrentLinkedQueue<OfficialOrderList> myOrderListList = new ConcurrentLinkedQueue<OfficialOrderList>();
	/**
	 * Value of the order's order_type; 3 switches the fare to the metered fee and hides the count
	 * row in the cost panel.
	 */
	private int order_type;
	private String pay_gate;
	/**
	 * pay is the amount shown in tv_pay and is clamped at zero; total_fare, coupon and discount
	 * are the terms it is derived from.
	 */
	private double pay, fare, discount, coupon, total_fare;
	private PayAdapter mPayAdapter;
	private Intent intent;
	private MainAttribute main;
	private String order_id;
	private PopupWindow popview;
	/**
	 * list holds the pay-method rows built by onSetPayList; list_organization is the last
	 * organization selection returned to onActivityResult.
	 */
	private List<Map<String, String>> list, list_organization;
	private MyCouponDailog coupondialog;
	/**
	 * Order ids seen on this screen in arrival order; finish() returns the first one plus a prefix
	 * of the rest to the caller.
	 */
	private List<String> lits_order_id = new ArrayList<String>();
	private PayDetailsAdapter mPayDetailsAdapter;
	public SharePopView mSharePopView;
	private OfficialOrderList mOfficialOrderList;
	private MyOrderDB db_myorder;
	private MyOrderingDB db_myordering;
	private int viewId;
	/**
	 * Starts at 3 (STATUS_PAY) and keeps that value if setView finds an evaluation flag other than
	 * 1 or 2.
	 */
	public int status = 3;
	public static final int STATUS_EVA = 0, STATUS_EVAING = 1, STATUS_FINISH = 2,
			STATUS_PAY = 3,STATUS_APPORTION=4;
	/**
	 * Static so a payment message stored before a pay callback can be replayed; onCreate clears it
	 * and onDestroy sets it to null.
	 */
	public static String jmsg_data = "";
	/**
	 * Organizations chosen for splitting the cost; an empty list makes the finish button open
	 * monthly billing instead of a split.
	 */
	private List<Official_AABuild.OrginFos> list_orginfos = new ArrayList<Official_AABuild.OrginFos>();
	/**
	 * Stays false until initView runs, so onNotify ignores pushes that arrive before the views and
	 * order id are set.
	 */
	private boolean isonNotify = false;
	/**
	 * Cleared once the evaluation is finished, which makes the rating bar consume touches instead
	 * of reopening the evaluating state.
	 */
	private boolean isTouch = true;
	private List<Map<String, String>> list_paydetail, list_paydetail_more;
	/**
	 * Index into list of the selected pay method; it resets to 0 whenever a new card is stacked.
	 */
	private int pay_id = 0;
	/**
	 * Set by every successful detail fetch; the pay button refuses to start a payment until it is
	 * true.
	 */
	private boolean isSuccess = false;
	private double highwey_fee = 0;
	public boolean isViewAndStatus = false;
	public static final String EVALUATE_LEVEL_1 = "非常不满意，各方面都很差", EVALUATE_LEVEL_2 = "不满意，比较差",
			EVALUATE_LEVEL_3 = "一般，需要改善", EVALUATE_LEVEL_4 = "比较满意", EVALUATE_LEVEL_5 = "非常满意";
	/**
	 * Lets the server path call setView only once per load; onUpdateView sets it back to true so a
	 * fresh load rebuilds the view.
	 */
	public boolean FirstLoad = true;
	/**
	 * True when the gateway or a finished split says the cost was shared, which shows
	 * tv_apportion_detail.
	 */
	private boolean isAA = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		jmsg_data = "";
		// initView hands list_paydetail to PayDetailsAdapter, and the cost panel fills
		// list_paydetail_more, so both lists must exist before the views are set up.
		list_paydetail = new ArrayList<Map<String, String>>();
		list_paydetail_more = new ArrayList<Map<String, String>>();
		setContentView(R.layout.activity_orderevaluation2);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Records the status and sets the title and right-hand text for it; the three evaluation
	 * states share one title, while pay and apportion each have their own.
	 */
	public void onSetTitle(int status) {
		this.status = status;
		switch (status) {
		case STATUS_EVA:
			setTitle(true, getString(R.string.title_pay_finish), -1,
					getString(R.string.complaint));
			break;
		case STATUS_EVAING:
			setTitle(true, getString(R.string.title_pay_finish), -1,
					getString(R.string.complaint));
			break;
		case STATUS_FINISH:
			setTitle(true, getString(R.string.title_pay_finish), -1,
					getString(R.string.complaint));
			break;
		case STATUS_PAY:
			setTitle(true, getString(R.string.title_pay), -1,
					getString(R.string.complaint));
			setTitle(R.string.title_pay);
			break;
		case STATUS_APPORTION:
			setTitle(true, getString(R.string.title_cost_confirm), -1,
					getString(R.string.complaint));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideInput();
	}

	/**
	 * Y position of the last ACTION_DOWN on the evaluation panel, compared on ACTION_UP to detect
	 * a downward swipe.
	 */
	int down_y = 0;

	@Override
	protected void initView() {
		super.initView();
		tv_pay.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/num.ttf"));
		coupondialog = new MyCouponDailog(context);
		layout_main.setVisibility(View.GONE);
		mSharePopView = new SharePopView(context, pop_background);
		mPayDetailsAdapter = new PayDetailsAdapter(context, list_paydetail);
		listview_paydetail.setAdapter(mPayDetailsAdapter);
		tv_cost_detail.setOnClickListener(this);
		tv_apportion_detail.setOnClickListener(this);
		dragLayout.setOnDragViewStatusListener(this);
		AAdragLayout.setOnAADragViewStatusListener(this);
		ib_sj.setOnClickListener(this);
		btn_addOrganization.setOnClickListener(this);
		// Returning true for an enter key event consumes it; any other editor action falls through
		// to the default handling.
		et_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					return true;
				return false;
			}
		});
		// Limits the comment to 60 bytes rather than characters, as enforced by
		// MaxByteLengthEditText.
		et_message.setMaxByteLength(60);
		et_message.setOnClickListener(this);
		btn_coupon.setOnClickListener(this);
		isonNotify = true;
		db_myorder = new MyOrderDB(this);
		db_myordering = new MyOrderingDB(this);
		// Returns false in every case, so the panel's children still get the touch; this listener
		// only watches for the swipe.
		layout_evaluate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					down_y = (int) event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int move_y = (int) event.getY();
					// A swipe counts only when the finger lifts more than 50 px below where it
					// went down, for example down at 100 and up at 160; it leaves the evaluating
					// state for STATUS_EVA.
					if (move_y - down_y > 50) {
						if (getStatus() == STATUS_EVAING) {
							setStatus(STATUS_EVA);
						}
					}
				}
				return false;
			}
		});
		intent = getIntent();
		String order_id = intent.getExtras().getString("order_id_finish");
		this.order_id = order_id;
		// finish() does not end this method, so the local load and the server fetch below still
		// start; getOrderDetail skips a null id.
		if (order_id == null || order_id.equals("")) {
			finish();
		}
		try {
			initView2();
		} catch (Exception e) {
		}
		// The server fetch runs with the loading flag set, so its first success can call setView
		// even if the local read found nothing.
		getOrderDetail(order_id, true);
	}

	@Override
	protected void initData() {
		main = MainAttribute.getInstance();
	}

	/**
	 * Reads the cached order off the main thread: an intent extra finish_type of finish_ing reads
	 * the in-progress table, anything else reads the finished-order table.
	 */
	private void initView2() {
		tv_pay.setText(FormatUtil.onFormatDecimal(0));
		btn_confirm.setText(getString(R.string.confirm_pay2));
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				if (intent.getExtras().getString("finish_type")
						.equals("finish_ing")) {
					mOfficialOrderList = db_myordering.onReadDB_ing(context,order_id);
				} else {
					mOfficialOrderList = db_myorder.onReadDB(context, order_id);
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				// setView runs only when the cached row has an order id; otherwise the screen
				// waits for OrderDetailTask.
				if (mOfficialOrderList != null&& mOfficialOrderList.getOrder_id() != null) {
					setView();
				}
				super.onPostExecute(result);
			};
		}.execute();
	}

	/**评价状态*/
	public int eva_status = 1;

	/**设置view内容,包括驾驶员信息*/
	private void setView() {
		// Any exception while building the view falls to the catch below, which refetches without
		// the loading flag, so that fetch does not call setView again.
		try {
			if (mOfficialOrderList.getOrder_id() != null) {
				// own_expense decides which pay methods are listed, and it must parse as an
				// integer.
				onSetPayList(Integer.parseInt(mOfficialOrderList.getOwn_expense()));
				if (mOfficialOrderList.getValuate_status() != null)
					eva_status = Integer.parseInt(mOfficialOrderList.getValuate_status());
				
				try {
					//判断是新版还是就版
					PayDetail mPayDetail = mOfficialOrderList.getPayDetail();	
					// Maps the gateway of the recorded payment to the pay_gate label and the isAA
					// flag; aa_monthly is the only gateway that sets isAA, and an unknown gateway
					// leaves both untouched.
					if (mPayDetail != null && mPayDetail.getGateway() != null) {
						//根据gateway判断支付方式和是否aa支付
						if (mPayDetail.getGateway().equals("aa_monthly")) {
							isAA = true;
							pay_gate = getString(R.string.pay_way_gongwu);
						} else if (mPayDetail.getGateway().equals(Value.PAYWAY_WEIXIN)) {
							isAA = false;
							pay_gate = getString(R.string.pay_way_weixin);
						} else if (mPayDetail.getGateway().equals(Value.PAYWAY_LINE)) {
							isAA = false;
							pay_gate = getString(R.string.pay_way_line);
						} else if (mPayDetail.getGateway().equals(Value.PAYWAY_ALIPAY)) {
							isAA = false;
							pay_gate = getString(R.string.pay_way_alipay);
						} else if (mPayDetail.getGateway().equals(Value.PAYWAY_WEIXIN_JSAPI)) {
							isAA = false;
							pay_gate = getString(R.string.pay_way_weixin);
						} else if (mPayDetail.getGateway().equals("monthly")) {
							isAA = false;
							pay_gate = getString(R.string.pay_way_gongwu);
						}
					}
				} catch (Exception e) {
					LogUtils.e("就版本不能用");
				}
				// An order status of 10 opens the pay state; otherwise an evaluation flag of 1
				// gives STATUS_EVA and 2 gives STATUS_FINISH.
				if (Integer.parseInt(mOfficialOrderList.getOrder_status()) == 10) {
					status = 3;
				} else {
					switch (eva_status) {
					case 1:
						status = 0;
						break;
					case 2:
						status = 2;
						break;
					}
				}
				setStatus(status);
				isViewAndStatus = true;
				lits_order_id.add(order_id);
				// A round_trip value of "1" selects the round-trip label; any other value selects
				// the one-way label.
				tv_wf.setText(mOfficialOrderList.getRound_trip().equals("1") ? R.string.round_trip : R.string.round_trip_no);
				tv_driver_name.setText(mOfficialOrderList.getDriver_name());
				tv_car_No.setText(mOfficialOrderList.getCar_NO());
				order_type = Integer.parseInt(mOfficialOrderList.getOrder_type());
				// viewId is the page index passed to MainActivity for a repeat order: types 0, 1
				// and 2 map to 1, 2 and 3, and type 3 maps to 0.
				switch (order_type) {
				case 0:
					viewId = 1;
					break;
				case 1:
					viewId = 2;
					break;
				case 2:
					viewId = 3;
					break;
				case 3:
					viewId = 0;
					break;
				}
				// Requests the driver's star rating; the result arrives in onStarFinish.
				MyStarTask.getInstance(context,mOfficialOrderList.getOrder_id(),mOfficialOrderList.getDriver_id());
				MyStarTask.setOnStarListener(this);
				// Cards already stacked in dataList make the card stack visible and pass true to
				// setOnCloseSwipeLayout.
				if (dataList.size() > 0) {
					contentView.setVisibility(View.VISIBLE);
					setOnCloseSwipeLayout(true);
				} else {
					setOnCloseSwipeLayout(false);
				}
				// When the last card is dismissed, OnFinish restores the title for this screen's
				// own status.
				contentView.initCardView(this, dataList, payList, statusList,successList, myOrderListList);
				contentView.setOnFinish(new DiscoverContainerView.OnFinish() {
					@Override
					public void onFinish() {
						setOnCloseSwipeLayout(false);
						onSetTitle(status);
					}
				});
				// One button serves every state: its text and the current status decide whether it
				// re-fetches, submits an evaluation, pays, confirms a split, or starts a repeat
				// order.
				btn_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This text is set after a pay callback reports success without a stored
						// push message; tapping it re-fetches, and OrderDetailTask then calls
						// onPaySuccuss once the order status is 100.
						if (btn_confirm.getText().toString().equals(getString(R.string.btn_confirmation))) {
							getOrderDetail(order_id, true);
						} else {
							if (getStatus() == STATUS_EVAING) {//评价
								Offciail_DevaluateBuild mOffciail_DevaluateBuild=new Offciail_DevaluateBuild(context);
								mOffciail_DevaluateBuild.tc_id = main.getTc_id();
								mOffciail_DevaluateBuild.driver_id = mOfficialOrderList.driver_id;
								mOffciail_DevaluateBuild.driver_name = mOfficialOrderList.driver_name;
								mOffciail_DevaluateBuild.driver_phone = mOfficialOrderList.driver_phone;
								mOffciail_DevaluateBuild.passenger_id = mApplication.getUid();
								mOffciail_DevaluateBuild.passenger_name = mApplication.getRealName();
								mOffciail_DevaluateBuild.passenger_phone = mApplication.getRealPhone();
								mOffciail_DevaluateBuild.order_id = order_id;
								// The cast applies before the multiply, so 4 stars is sent as 80
								// and a fractional rating is cut to whole stars first.
								mOffciail_DevaluateBuild.star = (int)rb_rating_b.getRating()*20;
								mOffciail_DevaluateBuild.content = new MyConvertToMsg().parseEmoji(context, et_message.getText().toString());
								MyOrderEvaluateTask.getInstance(context, mOffciail_DevaluateBuild);
								MyOrderEvaluateTask.setOnOrderEvaluateListener(OrderEvaluationActivity2.this);
							} else if (getStatus() != STATUS_EVA&& getStatus() != STATUS_FINISH) {
								if (getStatus() == STATUS_PAY) {//支付
									// isSuccess stays false until a detail fetch succeeds, so
									// paying needs fresh server data.
									if (!isSuccess) {
										ToastUtil.showToast(context, R.string.no_network);
									} else if (list.get(pay_id).get(PayAdapter.TYPE).equals(PayAdapter.TYPE_GWYJ)) {
										setStatus(STATUS_APPORTION);
									} else if (list.get(pay_id).get(PayAdapter.TYPE).equals(PayAdapter.TYPE_ALIPAY)) {
										final PayAlipay payalipay = new PayAlipay(context, order_id);
										PayAlipay.setOnAliPayFinishListener(OrderEvaluationActivity2.this);
										payalipay.pay();
									} else if (list.get(pay_id).get(PayAdapter.TYPE).equals(PayAdapter.TYPE_WEIXIN)) {
										WXPayEntryActivity.setOnWeiXinPayFinishListener(OrderEvaluationActivity2.this);
										PayWeixin payweixin = new PayWeixin(
												context, order_id);
										payweixin.pay();
									} else if (list.get(pay_id).get(PayAdapter.TYPE).equals(PayAdapter.TYPE_LINE)) {
										final MyAlertDailog dialog = new MyAlertDailog(context);
										dialog.setTitle(getString(R.string.mydailog_title));
										dialog.setContent(Html.fromHtml("请等待司机按下“<font color=\"#fe5000\">线下收款</font>”"+ "\n" + "按钮 ，该订单即可完成"));
										dialog.setSingle(getString(R.string.mydailog_confirm_cancel));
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
								} else if (getStatus()== STATUS_APPORTION) {
									// With no organizations chosen the order is put on monthly
									// billing; otherwise the summary text is shown for
									// confirmation and MyAATask runs only on the right button.
									if (list_orginfos == null|| list_orginfos.isEmpty()) {
										MyMonthlyTask.getInstance(context, order_id);
										MyMonthlyTask.setOnMonthlyFinishListener(OrderEvaluationActivity2.this);
									} else {
										final MyAlertDailog dialog = new MyAlertDailog(context);
										dialog.setContent(tv_cost_apportion_content.getText().toString());
										dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
										dialog.setRightButtonText(getString(R.string.mydailog_confirm_cancel));
										if (dialog != null && !dialog.isShowing()) {
											dialog.show();
										}
										dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
											@Override
											public void onClickRight() {
												MyAATask.getInstance(context, order_id, list_orginfos);
												MyAATask.setOnAAFinishListener(OrderEvaluationActivity2.this);
											}
										});
									}
								}
							} else {//重新下单
								// A repeat order needs the vehicle class info loaded by
								// MyVclassInfoTask; until it arrives the button only shows a
								// toast.
								if(mOfficialOrderList.mOfficial_VclassInfo!=null){
									MainAttribute main = MainAttribute.getInstance();
									main.setAttribute(context,mOfficialOrderList);
									Intent intent = new Intent();
									intent.setClass(OrderEvaluationActivity2.this, MainActivity.class);
									intent.putExtra("extra_viewpageId", viewId);
									intent.putExtra("extra_agin_xiadan", true);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}else{
									ToastUtil.showToast(context, R.string.try_again_later);
								}
							}
						}
					}
				});
				// The rating bar starts read-only; showStatus makes it editable 200 ms after the
				// evaluating state is entered.
				rb_rating_b.setIsIndicator(true);
				rb_rating_b.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar arg0, float arg1,boolean arg2) {
						// The float rating is cut to a whole number to pick the description; 0
						// hides it, and 1 to 5 show the matching EVALUATE_LEVEL text.
						switch ((int) arg1) {
						case 0:
							tv_levelcontent.setVisibility(View.INVISIBLE);
							break;
						case 1:
							tv_levelcontent.setText(EVALUATE_LEVEL_1);
							tv_levelcontent.setVisibility(View.VISIBLE);
							break;
						case 2:
							tv_levelcontent.setText(EVALUATE_LEVEL_2);
							tv_levelcontent.setVisibility(View.VISIBLE);
							break;
						case 3:
							tv_levelcontent.setText(EVALUATE_LEVEL_3);
							tv_levelcontent.setVisibility(View.VISIBLE);
							break;
						case 4:
							tv_levelcontent.setText(EVALUATE_LEVEL_4);
							tv_levelcontent.setVisibility(View.VISIBLE);
							break;
						case 5:
							tv_levelcontent.setText(EVALUATE_LEVEL_5);
							tv_levelcontent.setVisibility(View.VISIBLE);
							break;
						}
					}
				});
				// While isTouch is true a press switches to the evaluating state and returns false
				// so the bar still handles the touch; once isTouch is false every touch is
				// consumed.
				rb_rating_b.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (isTouch) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								setStatus(STATUS_EVAING);
								break;
							}
							return false;
						}
						return true;
					}
				});
				// The main layout is hidden in initView and shown only after the view is fully
				// built.
				layout_main.setVisibility(View.VISIBLE);
			} else {
				// An order with no id is treated as removed: the OrderDelete screen opens and this
				// one closes.
				startActivity(new Intent(this,  OrderDelete.class));
				finish();
			}
		} catch (Exception e) {
			// On failure the view stays hidden and a quiet refetch is started instead.
			getOrderDetail(order_id, false);
		}
	}
	/**
	 * Rebuilds the pay-method rows: own_expense 0 lists only the company-paid method; any other
	 * value lists PayAlipay's method, the Weixin method if its app is installed and supported, and
	 * the offline method only when own_expense is 1.
	 */
	private void onSetPayList(int own_expense) {
		list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		if (own_expense == 0) {
			map.put(PayAdapter.TYPE, PayAdapter.TYPE_GWYJ);
			map.put(PayAdapter.TEXT, getString(R.string.pay_way_gongwu));
			map.put(PayAdapter.DISCOUNT, DISCOUNT_GONGWU);
			list.add(map);
		} else {
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put(PayAdapter.TYPE, PayAdapter.TYPE_ALIPAY);
			map1.put(PayAdapter.TEXT, getString(R.string.pay_way_alipay));
			map1.put(PayAdapter.DISCOUNT, DISCOUNT_ALIPAY);
			list.add(map1);
			// Only rows for a supported app are added, so AVAILABLE is always "true" on this row.
			if (WXPayEntryActivity.isWXAppInstalledAndSupported(context)) {
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put(PayAdapter.TYPE, PayAdapter.TYPE_WEIXIN);
				map2.put(PayAdapter.TEXT, getString(R.string.pay_way_weixin));
				map2.put(PayAdapter.DISCOUNT, DISCOUNT_WEIXIN);
				map2.put(PayAdapter.AVAILABLE, WXPayEntryActivity
						.isWXAppInstalledAndSupported(context) ? "true"
						: "false");
				list.add(map2);
			}
			if (own_expense == 1) {
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put(PayAdapter.TYPE, PayAdapter.TYPE_LINE);
				map2.put(PayAdapter.TEXT, getString(R.string.pay_way_line));
				map2.put(PayAdapter.DISCOUNT, DISCOUNT_LINE);
				list.add(map2);
			}
		}
		// pay_id must be a valid row index here; it is 0 on first load, and each rebuild has at
		// least one row.
		discount = Double.parseDouble(list.get(pay_id).get(PayAdapter.DISCOUNT));
		mPayAdapter = new PayAdapter(context, list);
		listview_pay.setAdapter(mPayAdapter);
		ListViewHeight.setListViewHeightBasedOnChildren(listview_pay);
		// Selecting a row recomputes pay from that method's discount, for example a total of 50,
		// coupon 10 and discount 5 gives 35, and a negative result shows as 0.
		listview_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View v,int position, long arg3) {
						try {
							discount = Double.parseDouble(list.get(position).get(PayAdapter.DISCOUNT));
							pay = total_fare- coupon- discount;
							if (pay < 0) {
								pay = 0;
							}
						} catch (Exception e) {
						}
						tv_pay.setText(FormatUtil.onFormatDecimal(pay));
						if (status == STATUS_PAY) {
							btn_confirm.setText(getString(R.string.confirm_pay2));
						}
						pay_id = position;
						// The row's check box is forced on, then isSelected is rewritten so that
						// only this position is true before the list redraws.
						PayAdapter.ViewHolder vHollder = (PayAdapter.ViewHolder) v.getTag();
						if (!vHollder.cb_pay.isChecked()) {
							vHollder.cb_pay.toggle();
						}
						for (int i = 0; i < list.size(); i++) {
							if (i == position) {
								mPayAdapter.isSelected.put(i, true);
							} else {
								mPayAdapter.isSelected.put(i, false);
							}
						}
						mPayAdapter.notifyDataSetInvalidated();
					}
				});
	}

	/**
	 * Stacks the current order as a card and switches the screen to the given order id; the card
	 * receives the old id because this.order_id is replaced only after the queues are filled.
	 */
	private void addCardView(String order_id) {
		myOrderListList.add(mOfficialOrderList);
		dataList.add(this.order_id);
		payList.add(pay_id);
		statusList.add(getStatus());
		successList.add(isSuccess);
		contentView.initCardView(this, dataList, payList, statusList,successList, myOrderListList);
		// Per-order state goes back to defaults: no confirmed fetch yet and the first pay method
		// selected.
		isSuccess = false;
		this.order_id = order_id;
		pay_id = 0;
		for (int i = 0; i < list.size(); i++) {
			if (i == pay_id) {
				mPayAdapter.isSelected.put(i, true);
			} else {
				mPayAdapter.isSelected.put(i, false);
			}
		}
		mPayAdapter.notifyDataSetInvalidated();
		if (contentView.getVisibility() == View.GONE) {
			contentView.setVisibility(View.VISIBLE);
		}
		setOnCloseSwipeLayout(true);
		onScrollOrigin();
		// The new order is read from the finished-order table only, and its driver name and star
		// are requested straight away.
		mOfficialOrderList = db_myorder.onReadDB(context, order_id);
		lits_order_id.add(order_id);
		tv_driver_name.setText(mOfficialOrderList.getDriver_name());
		order_type = Integer.parseInt(mOfficialOrderList.getOrder_type());
		switch (order_type) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
		MyStarTask.getInstance(context,mOfficialOrderList.getOrder_id(),mOfficialOrderList.getDriver_id());
		MyStarTask.setOnStarListener(OrderEvaluationActivity2.this);
		// The refetch runs without the loading flag, so it updates amounts but does not call
		// setView for the new order.
		getOrderDetail(order_id, false);
		onRecovery();
	}
	
	/**
	 * Resets the per-order flags and shows the new order in the rated-ready state.
	 */
	public void onRecovery() {
		isAA = false;
		isTouch = true;
		setStatus(STATUS_EVA);
	}

	/**
	 * Starts an OrderDetailTask for the order; isLoading is passed to the base task and decides
	 * whether a first success may build the view or a failure closes the screen.
	 */
	public void getOrderDetail(String order_id, boolean isLoading) {
		if (order_id != null) {
			// 订单信息
			Officail_OrderInfoBuild mOrderDetail = new Officail_OrderInfoBuild(context);
			mOrderDetail.passenger_id = mApplication.getUid();
			mOrderDetail.order_id = order_id;
			mOrderDetailTask = new OrderDetailTask(context, mOrderDetail,isLoading);
			mOrderDetailTask.execute();
		}
	}

	/**
	 * Back is always consumed and routed through onBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return false;
	}

	/**
	 * Back steps out one layer at a time: apportion returns to pay, an open cost or split panel
	 * closes, no cards closes the screen, otherwise the top card is dropped.
	 */
	public void onBack() {
		if (getStatus() == STATUS_APPORTION) {
			setStatus(STATUS_PAY);
		} else if (tv_title.getText().toString().trim().equals(getString(R.string.cost_detail))) {// 子弹出框
			dragLayout.minimize();
		} else if (tv_title.getText().toString().trim().equals(getString(R.string.aa_detail))) {
			AAdragLayout.minimize();
		} else if (contentView.getChildCount() == 0) {
			finish();
		} else {
			// After the next card is shown, each parallel queue is trimmed to the remaining card
			// count.
			contentView.onNextView();
			DiscoverContainerView.trim(dataList, contentView.getChildCount());
			DiscoverContainerView.trim(payList, contentView.getChildCount());
			DiscoverContainerView.trim(statusList, contentView.getChildCount());
			DiscoverContainerView.trim(successList, contentView.getChildCount());
		}
	}

	/**
	 * Click handler for the controls this activity registers; unhandled ids go to the base class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_message:
			break;
		case R.id.btn_coupon:
			mSharePopView.setOnShareDetaiFinish(this);
			mSharePopView.getShareDetai();
			break;
		case R.id.tv_cost_detail:
			// Builds the full cost breakdown off the main thread from the price_detail JSON, then
			// fills and opens the cost panel.
			new AsyncTask<Void, Void, Void>() {
				OfficialPriceDetail price_detail = null;

				@Override
				protected Void doInBackground(Void... params) {
					price_detail = (OfficialPriceDetail)new JsonBuild().getData(OfficialPriceDetail.class, mOfficialOrderList.getPrice_Detail());
					list_paydetail_more.clear();
					// The base price row appears only when non-zero; the other fare rows always
					// appear and show "0" when the JSON did not parse.
					if (price_detail!= null && price_detail.getOff_base_price()!=0) {
						addPayDetail_More(getString(R.string.off_base_price),price_detail == null ? "0": FormatUtil.onFormatPrice(price_detail.getOff_base_price()),"1");
					}
					addPayDetail_More(getString(R.string.off_time_price),price_detail == null ? "0": FormatUtil.onFormatPrice(price_detail.getOff_time_price()),"1");
					addPayDetail_More(getString(R.string.off_distance_price),price_detail == null ? "0": FormatUtil.onFormatPrice(price_detail.getOff_distance_price()),"1");
					addPayDetail_More(getString(R.string.highwey_fee),price_detail == null ? "0": FormatUtil.onFormatPrice(price_detail.getHighwey_fee()),"1");
					addPayDetail_More(getString(R.string.package_fee),price_detail == null ? "0": FormatUtil.onFormatPrice(price_detail.getPackage_fee()),"1");
					addPayDetail_More(getString(R.string.over_distance),price_detail == null ? "0": FormatUtil.onFormatPrice(price_detail.getOver_distance()),"1");
					addPayDetail_More(getString(R.string.child_fee),price_detail == null ? "0": FormatUtil.onFormatPrice(price_detail.getChild_fee()),"1");
					// The coupon and pay-method discount rows use type "0" and the fare rows type
					// "1", the same split used in addPayDetail.
					addPayDetail_More(getString(R.string.end_coupon),coupon + "","0");
					addPayDetail_More(list.get(pay_id).get(PayAdapter.TEXT)+ getString(R.string.reduce), discount + "", "0");
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Pay is shown as settled in the panel in every state except STATUS_PAY.
					dragLayout.setTime(DateFormat.onDateRemove_ss(mOfficialOrderList.getAppoint_time()));
					switch (order_type) {
					case 0:
						dragLayout.setOrderType(getString(R.string.pc));
						break;
					case 1:
						dragLayout.setOrderType(getString(R.string.bc));
						break;
					case 2:
						dragLayout.setOrderType(getString(R.string.kj));
						break;
					case 3:
						dragLayout.setOrderType(getString(R.string.sn));
						dragLayout.setCountVisibility(View.GONE);
						break;
					}
					dragLayout.setStart(mOfficialOrderList.getOrderDetail().getStart().getAddress());
					dragLayout.setEnd(mOfficialOrderList.getOrderDetail().getEnd().getAddress());
					dragLayout.setPay(pay,status == STATUS_PAY ? false : true, pay_gate);
					dragLayout.setRound_trip(tv_wf.getText().toString());
					dragLayout.setOwn(mOfficialOrderList.getOwn_expense());
					dragLayout.setPayDetailList(list_paydetail_more);
					// The panel is opened 200 ms after it is filled, posted on the base class
					// handler.
					mHandler.postDelayed(new Runnable() {
						public void run() {
							dragLayout.maximize();
						}
					}, 200);
					super.onPostExecute(result);
				}
			}.execute();
			break;
		case R.id.tv_apportion_detail:
			// The split details need the payment record from the order; without one a network
			// toast is shown.
			PayDetail mPayDetail = mOfficialOrderList.getPayDetail();
			if (mPayDetail != null) {
				AAdragLayout.maximize();
				AAdragLayout.setPayDetail(mPayDetail,FormatUtil.onFormatDecimal(pay), pay_gate);
			} else {
				ToastUtil.showToast(context, R.string.no_network);
			}
			break;
		case R.id.btn_addOrganization:
			// Opens the organization picker only once vehicle class info is present, passing the
			// seat count and the previous selection; the result returns through onActivityResult.
			if(mOfficialOrderList.mOfficial_VclassInfo!=null){
				startActivityForResult(new Intent(context,AddOrganization.class)
				   .putExtra("extra_num", mOfficialOrderList.mOfficial_VclassInfo.getInfo().seat_num)
				   .putExtra("extra_type", "1")
				   .putExtra("root_org_id", mOfficialOrderList.root_org_id)
				   .putExtra("depart_id", mOfficialOrderList.depart_id)
				   .putExtra("extra_list", (Serializable) list_organization), resultCode);
			}
			break;
		case R.id.ib_sjtel:
			// Opens the dialer with the driver's number rather than calling directly.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ mOfficialOrderList.getDriver_phone())));
			break;
		case R.id.iv_left:
			onBack();
			break;
		case R.id.tv_right:
			// Both branches dial the same customer-service number.
			if (contentView.getChildCount() == 0) {
				Tel.onTel(context, Value.TEL_KF);
			} else {
				Tel.onTel(context, Value.TEL_KF);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Sets view visibility for the current status; each case shows or hides the same group of
	 * layouts, so a change to one state usually needs the others checked.
	 */
	public void showStatus() {
		switch (getStatus()) {
		case STATUS_EVA://评价状态
			tv_need_pay.setText(pay_gate);
			layout_payway.setVisibility(View.GONE);
			tv_hint_paytype.setText(pay_gate);
			setBtnCouponVisibility(true);
			listview_pay.setVisibility(View.GONE);
			layout_cost.setVisibility(View.VISIBLE);
			layout_evaluate.setVisibility(View.VISIBLE);
			et_message.setVisibility(View.GONE);
			layout_apportion.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.VISIBLE);
			layout_detail.setVisibility(View.VISIBLE);
			btn_addOrganization.setVisibility(View.GONE);
			if (isAA) {//aa时
				tv_apportion_detail.setVisibility(View.VISIBLE);
			} else {
				tv_apportion_detail.setVisibility(View.GONE);
			}
			// The bar is cleared to zero so the passenger starts a new rating.
			rb_rating_b.setRating(0);
			break;
		case STATUS_EVAING://评价中
			tv_need_pay.setText(pay_gate);
			layout_payway.setVisibility(View.GONE);
			setBtnCouponVisibility(false);
			layout_evaluate.setVisibility(View.VISIBLE);
			listview_pay.setVisibility(View.GONE);
			layout_cost.setVisibility(View.GONE);
			et_message.setVisibility(View.VISIBLE);
			layout_apportion.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.GONE);
			// Whole-star steps while editing, while the finished state switches to 0.1 steps to
			// show the stored average.
			rb_rating_b.setStepSize(1);
			// The bar becomes editable only 200 ms after this state is entered, through a new
			// main-thread Handler.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					rb_rating_b.setIsIndicator(false);
				}
			}, 200);
			break;
		case STATUS_FINISH:
			tv_need_pay.setText(pay_gate);
			layout_payway.setVisibility(View.GONE);
			tv_hint_paytype.setText(pay_gate);
			setBtnCouponVisibility(true);
			layout_evaluate.setVisibility(View.VISIBLE);
			listview_pay.setVisibility(View.GONE);
			layout_cost.setVisibility(View.VISIBLE);
			et_message.setVisibility(View.GONE);
			layout_message2.setVisibility(View.VISIBLE);
			et_message2.setText(et_message.getText().toString());
			// Locks the rating bar and turns off the touch hook, so the finished rating cannot
			// reopen editing.
			rb_rating_b.setIsIndicator(true);
			isTouch = false;
			rb_rating_b.setStepSize((float) 0.1);
			rb_rating_b.setRating(FormatUtil.onFormatStar(mOfficialOrderList.getStar()));
			layout_apportion.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.VISIBLE);
			layout_detail.setVisibility(View.VISIBLE);
			btn_addOrganization.setVisibility(View.GONE);
			if (isAA) {//aa时
				tv_apportion_detail.setVisibility(View.VISIBLE);
			} else {
				tv_apportion_detail.setVisibility(View.GONE);
			}
			break;
		case STATUS_PAY:
			layout_payway.setVisibility(View.VISIBLE);
			setBtnCouponVisibility(false);
			listview_pay.setVisibility(View.VISIBLE);
			layout_cost.setVisibility(View.VISIBLE);
			layout_evaluate.setVisibility(View.GONE);
			et_message.setVisibility(View.GONE);
			layout_message2.setVisibility(View.GONE);
			rb_rating_b.setIsIndicator(false);
			rb_rating_b.setRating(0);
			layout_apportion.setVisibility(View.GONE);
			tv_apportion_detail.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.VISIBLE);
			layout_detail.setVisibility(View.VISIBLE);
			tv_apportion_detail.setVisibility(View.GONE);
			btn_addOrganization.setVisibility(View.GONE);
			break;
		case STATUS_APPORTION://分摊详情
			layout_payway.setVisibility(View.GONE);
			layout_apportion.setVisibility(View.VISIBLE);
			layout_evaluate.setVisibility(View.GONE);
			listview_pay.setVisibility(View.GONE);
			layout_cost_detail.setVisibility(View.VISIBLE);
			layout_detail.setVisibility(View.GONE);
			btn_addOrganization.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Changes state and stores it in the order; mOfficialOrderList must be non-null because every
	 * path ends with it being written to MyOrderDB.
	 */
	public void setStatus(int status) {
		this.status = status;
		onSetTitle(status);
		switch (status) {
		case STATUS_EVA:
			mOfficialOrderList.setValuate_status("1");
			btn_confirm.setText(R.string.agin_xiadan);
			ib_sj.setVisibility(View.GONE);
			break;
		case STATUS_EVAING:
			mOfficialOrderList.setValuate_status("1");
			btn_confirm.setText(R.string.submit_evaluation);
			ib_sj.setVisibility(View.GONE);
			break;
		case STATUS_FINISH:
			// The finished state loads the stored evaluation text and star, which onEvaluateInfo
			// puts into et_message2 and the bar.
			MyOrderEvaluateInfoTask.getInstance(context, order_id);
			MyOrderEvaluateInfoTask.setOnEvaluateInfoListener(this);
			mOfficialOrderList.setValuate_status("2");
			mOfficialOrderList.setSuggest(et_message.getText().toString());
			btn_confirm.setText(R.string.agin_xiadan);
			ib_sj.setVisibility(View.GONE);
			break;
		case STATUS_PAY:
			btn_confirm.setText(getString(R.string.confirm_pay2));
			ib_sj.setVisibility(View.VISIBLE);
			break;
		case STATUS_APPORTION:
			btn_confirm.setText(context.getString(R.string.text_finish));
			break;
		}
		showStatus();
		// Saving after showStatus keeps the local row's evaluation flag and suggestion in step
		// with what is on screen.
		db_myorder.onUpdate(mOfficialOrderList);
	}

	public int getStatus() {
		return status;
	}

	private OrderDetailTask mOrderDetailTask;

	/**
	 * Fetches one order from the server and updates the amounts, labels and local record;
	 * onSuccess and onFailed are reached through BaseAsyncTask.
	 */
	private class OrderDetailTask extends BaseAsyncTask {
		private Officail_OrderInfoBuild mOrderDetail;
		private boolean isLoading;

		public OrderDetailTask(Activity context,Officail_OrderInfoBuild mOrderDetail, boolean isLoading) {
			super(context, isLoading);
			this.isLoading = isLoading;
			this.mOrderDetail = mOrderDetail;
		}

		/**
		 * Serialises the request model to JSON and returns the network object, which the base task
		 * hands to onSuccess.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOrderDetail).getJsonString();
			return new Officail_OrderInfoNet(context, json);
		}

		/**
		 * A null result or an info without an order id ends in a toast or the OrderDelete screen
		 * instead of an update.
		 */
		@Override
		public void onSuccess(Object object) {
			// Set before the null checks, so any success call unlocks the pay button.
			isSuccess = true;
			if (object != null) {
				Officail_OrderInfo mOfficail_OrderInfo = (Officail_OrderInfo) object;
				if (mOfficail_OrderInfo != null&& mOfficail_OrderInfo.getInfo() != null
						&& mOfficail_OrderInfo.getInfo().getOrder_id() != null) {
					// The server copy replaces the local order, so later DB writes store server
					// values.
					mOfficialOrderList = (OfficialOrderList) mOfficail_OrderInfo.getInfo();
					// Vehicle class info is needed for a repeat order; the tc id is also kept in
					// MainAttribute for the evaluation request.
					MyVclassInfoTask.getInstance(OrderEvaluationActivity2.this, mOfficialOrderList.getTcId(),mOfficialOrderList.getVehicle_id());
					MyVclassInfoTask.setOnVclassInfoListener(OrderEvaluationActivity2.this);
					main.setTc_id(mOfficialOrderList.getTcId());
					// Only a loading fetch while FirstLoad is true builds the view, and it clears
					// FirstLoad so later fetches only refresh values.
					if (isLoading && FirstLoad) {
						FirstLoad = false;
						setView();
					}
					// After a pay callback has set the confirmation text, a status of 100
					// completes the payment instead of recomputing amounts.
					if (btn_confirm.getText().toString().equals(getString(R.string.btn_confirmation))
							&& Integer.parseInt(mOfficialOrderList.getOrder_status()) == 100) {
						onPaySuccuss();
					} else {
						// An empty formatted price becomes "0" so parseDouble does not fail.
						String str_fare = FormatUtil.onFormatPrice(mOfficialOrderList.getActual_price());
						if (str_fare == null || str_fare.equals("")) {
							str_fare = "0";
						}
						fare = Double.parseDouble(str_fare);
						JSONObject json_price_detail = null;
						try {
							json_price_detail = new JSONObject(mOfficialOrderList.getPrice_Detail());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						OfficialPriceDetail price_detail = null;
						if (json_price_detail != null) {
							price_detail = (OfficialPriceDetail) new JsonBuild().getData(OfficialPriceDetail.class, json_price_detail.toString());
						}
						// For order type 3 the metered fee replaces the actual price as the fare.
						if (price_detail != null&& Integer.parseInt(mOfficialOrderList.getOrder_type())== 3) {
							fare = Double.parseDouble(FormatUtil.onFormatPrice(price_detail.getMetered_fee()));
						}
						// An actual_price of -1 means no usable price breakdown, so the
						// order-level fare and discount sum are used instead.
						if (price_detail != null&& price_detail.getActual_price() != -1) {
							coupon = price_detail.getDiscountAmt();
							String price_detail_string = new JsonBuild().setModel(price_detail).getJsonString();
							mOfficialOrderList.setPrice_Detail(price_detail_string);
							pay = Double.parseDouble(FormatUtil
									.onFormatPrice(price_detail.getActual_price())) - discount;
							total_fare = Double.parseDouble(FormatUtil.onFormatPrice(price_detail.getTotal()));
						} else {
							// Fallback path: the whole fare is the total, for example a fare of
							// 40, method discount 0 and coupon 8 gives pay 32.
							if (mOfficialOrderList.getDiscount() != null) {
								coupon = mOfficialOrderList.getDiscount().getSum();
							}
							total_fare = fare;
							pay = fare - discount - coupon;
						}
						// Pay never shows below zero whichever path computed it.
						if (pay < 0) {
							pay = 0;
						}
						tv_pay.setText(FormatUtil.onFormatDecimal(pay));
						if (status == STATUS_PAY) {
							btn_confirm.setText(getString(R.string.confirm_pay2));
						}
						if (mOfficialOrderList.getCar_NO() != null) {
							tv_car_No.setText(mOfficialOrderList.getCar_NO());
						}
						if (et_message2.getText().toString().equals("")
								&& mOfficialOrderList.getSuggest() != null) {
							et_message2.setText(mOfficialOrderList.getSuggest());
						}
						mOfficialOrderList.setPrice(mOfficialOrderList.getPrice()+ "");
						mOfficialOrderList.setDriver_star((float) mOfficialOrderList.getDriver_star());
						mOfficialOrderList.setSuggest(mOfficialOrderList.getSuggest());
						mOfficialOrderList.setStar(mOfficialOrderList.getStar());
						// The short pay-detail list is rebuilt only when the order carries a
						// discount record, showing the total fare and the coupon.
						if (mOfficialOrderList.getDiscount() != null) {
							mOfficialOrderList.setCoupon_sum(mOfficialOrderList.getDiscount().getSum()+ "");
							list_paydetail.clear();
							addPayDetail(getString(R.string.total_fare), total_fare + "", "1");
							addPayDetail(getString(R.string.end_coupon),coupon + "", "0");
							mPayDetailsAdapter.notifyDataSetChanged();
							ListViewHeight.setListViewHeightBasedOnChildren(listview_paydetail);
						}
						mOfficialOrderList.setValuate_status(mOfficialOrderList.getValuate_status());
						// The refreshed order, including the re-encoded price detail, is written
						// back to the local table.
						db_myorder.onUpdate(mOfficialOrderList);
					}
				} else {
					// A reply without order info opens OrderDelete but leaves this screen open.
					startActivity(new Intent(context,OrderDelete.class));
				}
			} else {
				// A failed first load closes the screen, because the main layout was never shown.
				if (isLoading && FirstLoad) {
					finish();
				}
				ToastUtil.showToast(context, R.string.no_network);
			}
		}

		/**
		 * Same rule as a null result: only a failed first load closes the screen, and every
		 * failure shows the network toast.
		 */
		@Override
		public void onFailed(int status, String msg) {
			if (isLoading && FirstLoad) {
				finish();
			}
			ToastUtil.showToast(context, R.string.no_network);
		}
	}

	/**
	 * Pending detail fetches are cancelled so they do not update a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		jmsg_data = null;
		if (mOrderDetailTask != null
				&& mOrderDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Returns the order ids seen to the caller under lits_order_id with the inherited resultCode;
	 * the first id is always included.
	 */
	@Override
	public void finish() {
		final ArrayList<String> lits_order_id2 = new ArrayList<String>();
		if (lits_order_id.size() > 0) {
			lits_order_id2.add(lits_order_id.get(0));
			// The loop reads entries 1 through id + 1, so lits_order_id must hold at least id + 2
			// entries when id is non-negative.
			if (id >= 0) {
				for (int i = 0; i <= id; i++) {
					lits_order_id2.add(lits_order_id.get(i + 1));
				}
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("lits_order_id", lits_order_id2);
		intent.putExtras(bundle);
		setResult(resultCode, intent);
		super.finish();
	}

	private int id = -1;

	/**
	 * Handles the order pushes this screen cares about and passes every other type to the base
	 * class; type 1006 is fully handled here.
	 */
	@Override
	public void onNotify(int type, JSONObject jb, Msgs.Data msgs_data) {
		// Pushes are ignored until initView has run.
		if (isonNotify) {
			boolean isContinue = true;
			String order_id = null;
			switch (type) {
			/** 支付成功推送 */
			case 7:
			// Types 7 and 1081 mark the matching stacked card as paid; if no card matches, only
			// the current order id counts as paid.
			case 1081:
				jmsg_data = "";
				if (msgs_data != null) {
					int card = -1;
					order_id = msgs_data.getOrder_id();
					// Cards are searched in child order and the first card with the same order id
					// wins.
					if (contentView.getChildCount() > 0) {
						for (int i = 0; i < contentView.getChildCount(); i++) {
							String order_id_list = contentView.getChild(i).getOrderId();
							if (order_id.equals(order_id_list)) {
								card = i;
								break;
							}
						}
						if (card != -1) {
							contentView.setPaySuccuss(card);
						} else {
							if (order_id.equals(this.order_id)) {
								onPaySuccuss();
							}
						}
					} else {
						if (order_id.equals(this.order_id)) {
							onPaySuccuss();
						}
					}
				}
				break;
			// Type 82 shows a change toast and reloads the matching card, or the current order
			// with the loading flag.
			case 82:
				ToastUtil.showToast(context, R.string.toast_change);
				jmsg_data = "";
				if (msgs_data != null) {
					int card = -1;
					order_id = msgs_data.getOrder_id();
					if (contentView.getChildCount() > 0) {
						for (int i = 0; i < contentView.getChildCount(); i++) {
							String order_id_list = contentView.getChild(i).getOrderId();
							if (order_id.equals(order_id_list)) {
								card = i;
								break;
							}
						}
						if (card != -1) {
							contentView.setOrderDetail(card, order_id);
						} else {
							if (order_id.equals(this.order_id)) {
								getOrderDetail(order_id, true);
							}
						}
					} else {
						if (order_id.equals(this.order_id)) {
							getOrderDetail(order_id, true);
						}
					}
				}
				break;
				//返回订单id推送后，根据此order_id来获取订单详情
			case 1006:
				// Type 1006 is not forwarded to the base class: the order id is read from a JSON
				// string nested inside the message, and a parse failure leaves it null so no card
				// is added.
				isContinue = false;
				try {
					// The data field is itself a JSON string, so it is parsed a second time to
					// reach the order id.
					JSONObject json_jmsg = jb.getJSONObject(GMsg.msg_jmsg);
					JSONObject json_data = new JSONObject(json_jmsg.getString(GMsg.msg_data));
					order_id = json_data.getString(GMsg.msg_order_id);
				} catch (JSONException e) {
				}
				if (order_id != null) {
					addCardView(order_id);
				}
				break;
			}
			// Types 7, 1081 and 82 are also forwarded after local handling, as is any other type.
			if (isContinue) {
				super.onNotify(type, jb, msgs_data);
			}
		}
	}

	/**
	 * Called when the cost panel opens or closes; on close the title follows the top card's status
	 * if cards are stacked, otherwise this screen's status.
	 */
	@Override
	public void onDragViewStatus(boolean isOpen) {
		if (isOpen) {
			setOnCloseSwipeLayout(true);
			setTitle(getString(R.string.cost_detail));
		} else {
			if (contentView.getChildCount() == 0) {
				setOnCloseSwipeLayout(false);
				onSetTitle(status);
			} else {
				// The last child is taken as the top card.
				int mstatus = contentView.getChild(contentView.getChildCount() - 1).getStatus();
				onSetTitle(mstatus);
			}
		}
	}

	@Override
	public void onAADragViewStatus(boolean isOpen) {
		if (isOpen) {
			setOnCloseSwipeLayout(true);
			setTitle(getString(R.string.aa_detail));
		} else {
			if (contentView.getChildCount() == 0) {
				setOnCloseSwipeLayout(false);
				onSetTitle(status);
			} else {
				int mstatus = contentView.getChild(contentView.getChildCount() - 1).getStatus();
				onSetTitle(mstatus);
			}
		}
	}

	/**
	 * Adds a row to the short cost list shown under the amount; the adapter reads these three
	 * keys.
	 */
	public void addPayDetail(String name, String money, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("paydetail_name", name);
		map.put("paydetail_money", money);
		map.put("paydetail_type", type);
		list_paydetail.add(map);
	}

	/**
	 * Same row format, for the full breakdown shown in the cost panel.
	 */
	public void addPayDetail_More(String name, String money, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("paydetail_name", name);
		map.put("paydetail_money", money);
		map.put("paydetail_type", type);
		list_paydetail_more.add(map);
	}

	public void setBtnCouponVisibility(boolean IsVisibility) {
	}

	/**
	 * The share popup's sign-in result is passed on first, then an organization result is handled
	 * when both codes match this activity's fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = mSharePopView.getController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// data is read without a null check, so this branch expects the picker to return an intent
		// whenever the codes match.
		if (this.requestCode == requestCode && this.resultCode == resultCode) {
			String type = data.getStringExtra("extra_type");
			list_organization = (List<Map<String, String>>) data.getSerializableExtra("extra_list");
			List<Official_AABuild.OrginFos> list_orginfos = new ArrayList<Official_AABuild.OrginFos>();
			int num = 0;
			// Converts each returned map to an OrginFos and sums the people, for example counts 3
			// and 2 give num 5.
			for (int i = 0; i < list_organization.size(); i++) {
				Official_AABuild.OrginFos orginfos = new Official_AABuild.OrginFos();
				orginfos.org_id = list_organization.get(i).get("org_id");
				orginfos.org_name = list_organization.get(i).get("org_name");
				orginfos.count = Integer.parseInt(list_organization.get(i).get("org_num"));
				num += orginfos.count;
				list_orginfos.add(orginfos);
			}
			// Type "1" replaces this screen's split and shows the summary; with pay 50 and num 5
			// each person's share is 10, and an empty selection only hides the text.
			if (type.equals("1")) {
				this.list_orginfos.clear();
				if (list_orginfos == null || list_orginfos.isEmpty()) {
					tv_cost_apportion_content.setVisibility(View.GONE);
				} else {
					this.list_orginfos.addAll(list_orginfos);
					tv_cost_apportion_content.setText(String.format(getString(R.string.text_apportion_detail),list_orginfos.size(),num,FormatUtil.onFormatDecimal2(pay/ num)));
					tv_cost_apportion_content.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("2")) {
				// Type "2" sends the same summary and lists to the top card instead of this
				// screen.
				contentView.setApportionContent(contentView.getChildCount()-1, String.format(getString(R.string.text_apportion_detail),list_orginfos.size(),num,FormatUtil.onFormatDecimal2(pay/ num)),list_orginfos, list_organization);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A sum of "0" is treated as a failed share lookup; any other value opens the share popup over
	 * the coupon button.
	 */
	@Override
	public void onShareDetaiFinish(String sum) {
		if (sum.equals("0")) {
			ToastUtil.showToast(context, R.string.no_network);
		} else {
			mSharePopView.onShow(btn_coupon);
		}
	}

	/**
	 * On success the order is refetched quietly; a push stored in jmsg_data is replayed as type 7,
	 * otherwise the button changes to the confirmation text for a later check.
	 */
	@Override
	public void onWeiXinPayFinish(boolean isSuccess) {
		hideInput();
		if (isSuccess) {
			getOrderDetail(order_id, false);
			Msgs.Data msgs_data = null;
			// jmsg_data can be null after onDestroy, so both null and empty mean nothing to
			// replay.
			if (jmsg_data != null && !jmsg_data.equals("")) {
				msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,jmsg_data.toString());
			}
			if (msgs_data != null) {
				onNotify(7,null, msgs_data);
			} else {
				if (getStatus() == STATUS_PAY) {
					btn_confirm.setText(R.string.btn_confirmation);
				}
			}
		}
	}

	/**
	 * Same flow as the Weixin callback, for the PayAlipay result.
	 */
	@Override
	public void onAliPayFinish(boolean isSuccess) {
		hideInput();
		if (isSuccess) {
			getOrderDetail(order_id, false);
			Msgs.Data msgs_data = null;
			if (jmsg_data != null && !jmsg_data.equals("")) {
				msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class,jmsg_data.toString());
			}
			if (msgs_data != null) {
				onNotify(7,null, msgs_data);
			} else {
				if (getStatus() == STATUS_PAY) {
					 btn_confirm.setText(R.string.btn_confirmation);
				}
			}
		}
	}

	/**
	 * Does nothing when already in STATUS_EVA, so repeated pushes and fetches complete a payment
	 * once.
	 */
	public void onPaySuccuss() {
		if (status != STATUS_EVA) {
			// After 300 ms the order is marked status 100, saved, removed from the in-progress
			// table and reloaded with FirstLoad reset, so setView rebuilds from server data.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setStatus(STATUS_EVA);
					mOfficialOrderList.setOrder_status("100");
					db_myorder.onUpdate(mOfficialOrderList);
					db_myordering.onDelete(context, order_id);
					onUpdateView();
					getOrderDetail(order_id, true);
				}
			}, 300);
			onShowCoupon();
		}
	}

	public void onUpdateView() {
		FirstLoad = true;
	}

	public void onShowCoupon() {
	}

	/**
	 * On success the comment and star are kept locally, the finished state is shown, and the
	 * stored evaluation is refetched one second later.
	 */
	@Override
	public void onOrderEvaluate(int status) {
		if (status == MyOrderEvaluateTask.STATUS_SUCCESS) {
			ToastUtil.showToast(context, R.string.submit_success);
			et_message2.setText(et_message.getText().toString());
			// Stored on the same 0 to 100 scale as the submitted star, for example 4 stars stores
			// 80.
			mOfficialOrderList.setStar(rb_rating_b.getRating()*20);
			setStatus(STATUS_FINISH);
			// The delayed reload passes the loading flag, but setView only runs if FirstLoad was
			// reset.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getOrderDetail(order_id, true);
				}
			}, 1000);
		}
	}

	/**
	 * A reply for a different vehicle id is ignored, so a slow reply for an earlier order cannot
	 * attach to the current one.
	 */
	@Override
	public void onVclassInfo(Official_VclassInfo mOfficial_VclassInfo,String class_id) {
		if (mOfficialOrderList.getVehicle_id().equals(class_id)) {
			mOfficialOrderList.mOfficial_VclassInfo = mOfficial_VclassInfo;
		}
	}

	/** 评价信息 */
	@Override
	public void onEvaluateInfo(int status, Offciail_DevaluateInfo.Info info) {
		if (status == MyOrderEvaluateInfoTask.STATUS_SUCCESS&& info != null) {
			et_message2.setText(info.getContent());
			rb_rating_b.setRating(FormatUtil.onFormatStar(info.getStar()));
		}
	}

	/** 司机星级 */
	@Override
	public void onStarFinish(String order_id, int star) {
		// The star is kept on the order and shown both as text and on the small rating bar,
		// converted by FormatUtil.onFormatStar.
		mOfficialOrderList.setDriver_star(star);
		tv_rating.setText(FormatUtil.onFormatStar(star) + "");
		rb_rating.setRating(FormatUtil.onFormatStar(star));
	}

	/** 分摊成功 */
	@Override
	public void onAAFinish(int status) {
		// A successful split marks the order as shared and shows the rated-ready state, then
		// refreshes the amounts 500 ms later.
		if (status==MyAATask.STATUS_SUCCESS) {
			isAA = true;
			pay_gate = getString(R.string.pay_way_gongwu);
			setStatus(STATUS_EVA);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getOrderDetail(order_id, false);
				}
			}, 500);
		} 
	}

	/** 开通月结成功 */
	@Override
	public void onMonthlyFinish(int status) {
		// Monthly billing uses the same label as a split but clears isAA, so the split details
		// link stays hidden.
		if (status==MyAATask.STATUS_SUCCESS) {
			isAA = false;
			pay_gate = getString(R.string.pay_way_gongwu);
			setStatus(STATUS_EVA);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getOrderDetail(order_id, false);
				}
			}, 500);
		} 
	}
}
