/*
 * Shows a cancelled order and why it was cancelled, and lets the user book again or call support.
 * Startup runs two paths. One reads the order and the stored reason from local databases in the
 * background. The other starts a reason-list task, whose completion in onFinish requests the order
 * detail; that result replaces the order and redraws the screen. setView starts vehicle-class and
 * driver-star tasks, whose callbacks store the vehicle class on the order and update the rating.
 * The confirm button only works once the vehicle class has arrived.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_VclassInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialPriceDetail;
import com.dranevo.api.sdk.model.passanger.Return.CancelReasonList;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.OrderCencelDB;
import com.dranevo.taxi.client.Task.CancelReasonListTask;
import com.dranevo.taxi.client.Task.MyStarTask;
import com.dranevo.taxi.client.Task.MyVclassInfoTask;
import com.dranevo.taxi.client.Task.OrderDetailTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.official.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelReason extends BaseBBXActivity implements
		OrderDetailTask.OnOrderDetailFinishListener,
		MyVclassInfoTask.OnVclassInfoListener,
		CancelReasonListTask.OnFinishListener, MyStarTask.OnStarListener {

	@InjectView(R.id.sliding_card_content_view)
	RelativeLayout sliding_card_content_view;
	@InjectView(R.id.tv_rating)
	TextView tv_rating;
	@InjectView(R.id.iv_own)
	ImageView iv_own;
	@InjectView(R.id.layout_service)
	LinearLayout layout_driver;
	@InjectView(R.id.tv_start)
	TextView tv_start;
	@InjectView(R.id.order_type)
	TextView tv_order_type;
	@InjectView(R.id.tv_price_left)
	TextView tv_price_left;
	@InjectView(R.id.layout_estimate_price)
	RelativeLayout layout_estimate_price;
	@InjectView(R.id.tv_car_No)
	TextView tv_car_No;
	@InjectView(R.id.tv_end)
	TextView tv_end;
	@InjectView(R.id.tv_estimate_price)
	TextView tv_estimate_price;
	@InjectView(R.id.layout_detail)
	RelativeLayout layout_detail;
	@InjectView(R.id.rb_rating)
	RatingBar rb_rating;
	@InjectView(R.id.tv_reason)
	TextView tv_reason;
	@InjectView(R.id.tv_time)
	TextView tv_time;

	// 司机电话按钮
	@InjectView(R.id.ib_sjtel)
	ImageButton ib_sjtel;

	@InjectView(R.id.btn_confirm)
	Button btn_confirm;
	@InjectView(R.id.tv_driver_name)
	TextView tv_driver_name;

	/**
	 * The numeric order type parsed in setView; it selects the type label and viewId.
	 */
	private int order_type;
	private String order_id;
	private MyOrderDB db_myorder;
	private OrderCencelDB db_cencel;
	private OfficialOrderList mOfficialOrderList;
	private OrderDetailTask mOrderDetailTask;
	/**
	 * The price breakdown parsed from the order detail. While it is null, setView leaves the
	 * cancel-fee row as the layout defines it.
	 */
	OfficialPriceDetail price_detail = null;
	private CancelReasonListTask mCancelReasonListTask;
	private List<CancelReasonList.CancelReason> list;// 取消原因集合
	/**
	 * The page index sent to MainActivity as extra_viewpageId. setView sets it from order_type and
	 * leaves it unchanged for types outside 0 to 3.
	 */
	private int viewId;
	/**
	 * The reason text read from the local cancel table; null or empty means no reason was stored.
	 */
	private String reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is attached before super.onCreate runs, so the base onCreate sees these
		// views.
		setContentView(R.layout.activity_cancel_reason);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(true, getString(R.string.order_detail), -1,
				getString(R.string.complaint));
		db_myorder = new MyOrderDB(this);
		db_cencel = new OrderCencelDB(this);

		btn_confirm.setOnClickListener(this);
		// The order card and the driver phone button start hidden. The card is shown only in
		// setView's branch where an order is present.
		sliding_card_content_view.setVisibility(View.GONE);
		ib_sjtel.setVisibility(View.GONE);

		// The list starts with three built-in reasons, so ids can be resolved before the server
		// list arrives.
		list = new ArrayList<CancelReasonList.CancelReason>();
		setCancelReason();
		// If initView2 throws, the reason list is still loaded, so the server path can still fill
		// the screen.
		try {
			initView2();
			onLoadDate();
		} catch (Exception e) {
			onLoadDate();
		}
	}

	public void initView2() {
		Intent intent = this.getIntent();

		// Without extras there is no order id, so the screen shows an error and closes.
		if (intent.getExtras() != null) {
			order_id = intent.getExtras().getString("order_id");
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// Both database reads run off the main thread, and the views are only touched
					// in onPostExecute.
					mOfficialOrderList = db_myorder
							.onReadDB(context, order_id);

					reason = db_cencel.onGetReason(order_id);

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// With no stored reason, only the generic cancelled text is shown and setView
					// is not called from here. The server detail path fills in the rest later.
					if (reason == null || reason.equals("")) {
						tv_reason.setText(R.string.order_canceled);
					} else {
						// Status 23 shows the reason under a cancelled heading; any other status
						// uses the cancel_reason format instead.
						if (Integer.parseInt(mOfficialOrderList
								.getOrder_status()) == 23)// 订单取消
						{
							tv_reason.setText(getString(R.string.order_canceled)
									+ "\n"
									+ String.format(getString(R.string.reason),
											reason));
						} else {
							tv_reason
									.setText(String.format(
											getString(R.string.cancel_reason),
											reason));
						}

						setView();
					}
					super.onPostExecute(result);
				}

			}.execute();
		} else {
			ToastUtil.showToast(context, R.string.error);
			finish();
		}
	}

	@Override
	protected void initData() {
	}

	/**
	 * 刷新UI
	 */
	public void setView() {
		// Starts the vehicle-class lookup for the order's tcId and vehicle id. Its answer arrives
		// in onVclassInfo and is what lets the confirm button proceed.
		MyVclassInfoTask.getInstance(context, mOfficialOrderList.getTcId(),
				mOfficialOrderList.getVehicle_id());
		MyVclassInfoTask.setOnVclassInfoListener(this);

		// An order with no driver id hides the driver block and shows layout_detail instead.
		// Otherwise the driver's name, car number and rating are filled in and the driver block is
		// shown.
		if (mOfficialOrderList.getDriver_id() == null
				|| mOfficialOrderList.getDriver_id().equals("")) {
			layout_driver.setVisibility(View.GONE);
			layout_detail.setVisibility(View.VISIBLE);
		} else {
			tv_driver_name.setText(mOfficialOrderList.getDriver_name());
			tv_car_No.setText(mOfficialOrderList.getCar_NO());
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumFractionDigits(1);
			tv_rating.setText(FormatUtil.onFormatStar((float) mOfficialOrderList
					.getDriver_star())
					+ "");
			rb_rating.setRating(FormatUtil
					.onFormatStar((float) mOfficialOrderList.getDriver_star()));
			// Fetches the driver's star value for this order; onStarFinish then replaces the
			// rating taken from the order.
			MyStarTask.getInstance(context, order_id,
					mOfficialOrderList.getDriver_id());
			MyStarTask.setOnStarListener(this);

			layout_driver.setVisibility(View.VISIBLE);
			layout_detail.setVisibility(View.GONE);
		}
		// When a price breakdown was parsed, shows its cancel price, and the left label becomes
		// the cancellation-fee text.
		if (price_detail != null)// 费用明细
		{
			layout_estimate_price.setVisibility(View.VISIBLE);
			tv_estimate_price.setText(FormatUtil.onFormatPrice(price_detail
					.getCancelPrice()));
			tv_estimate_price.setVisibility(View.VISIBLE);
			tv_price_left.setText("消单费");
		}

		// A null order starts the reason-list load again, which leads through onFinish to a fresh
		// order-detail request.
		if (mOfficialOrderList == null) {
			onLoadDate();
		} else {
			tv_time.setText(DateFormat.onDateRemove_ss(mOfficialOrderList
					.getAppoint_time()));
			order_type = Integer.parseInt(mOfficialOrderList.getOrder_type());
			// Maps the order type to a label and a page index: 0 gives pc and page 1, 1 gives bc
			// and 2, 2 gives kj and 3, and 3 gives sn and 0.
			switch (order_type) {
			case 0:
				tv_order_type.setText(R.string.pc);
				viewId = 1;
				break;
			case 1:
				tv_order_type.setText(R.string.bc);
				viewId = 2;
				break;
			case 2:
				tv_order_type.setText(R.string.kj);
				viewId = 3;
				break;
			case 3:
				tv_order_type.setText(R.string.sn);
				viewId = 0;
				break;
			}

			tv_start.setText(mOfficialOrderList.getOrderDetail().getStart()
					.getAddress());

			tv_end.setText(mOfficialOrderList.getOrderDetail().getEnd()
					.getAddress());

			// An own_expense of 0 picks icon_g and any other number picks icon_z. A value that
			// fails to parse leaves the image unchanged.
			try {
				if (Integer.parseInt(mOfficialOrderList.getOwn_expense()) == 0) {
					iv_own.setImageDrawable(context.getResources().getDrawable(
							R.drawable.icon_g));
				} else {
					iv_own.setImageDrawable(context.getResources().getDrawable(
							R.drawable.icon_z));
				}
			} catch (Exception e) {
			}
			sliding_card_content_view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取取消原因
	 */
	public void onLoadDate() {
		// 获取取消原因列表
		CancelReasonListTask.setOnFinishListener(this);
		// The listener is registered before the task is obtained, so its completion reaches
		// onFinish.
		mCancelReasonListTask = CancelReasonListTask.getInstance(context,
				mApplication);
	}

	/**
	 * Fills the list with ids 1, 2 and 3 and their string resources. onFinish replaces these
	 * entries when a cached server list parses.
	 */
	public void setCancelReason() {
		if (list != null) {
			list.clear();
			// CancelReason is an inner class, so each entry has to be created from a
			// CancelReasonList instance.
			CancelReasonList.CancelReason mCancelReason = (new CancelReasonList()).new CancelReason();
			mCancelReason.setId(1);
			mCancelReason.setReason(getResources().getString(
					R.string.cancel_reason1));
			list.add(mCancelReason);

			CancelReasonList.CancelReason mCancelReason1 = (new CancelReasonList()).new CancelReason();
			mCancelReason1.setId(2);
			mCancelReason1.setReason(getResources().getString(
					R.string.cancel_reason2));
			list.add(mCancelReason1);

			CancelReasonList.CancelReason mCancelReason2 = (new CancelReasonList()).new CancelReason();
			mCancelReason2.setId(3);
			mCancelReason2.setReason(getResources().getString(
					R.string.cancel_reason3));
			list.add(mCancelReason2);
		}
	}

	/**
	 * 获取订单详情
	 * 
	 * @param order_id
	 */
	public void getOrderDetail(String order_id) {
		// The result is delivered to onOrderDetailFinish, which is registered as the listener just
		// after the task is obtained.
		OrderDetailTask.getInstance(context, mApplication, order_id);

		OrderDetailTask.setOnOrderDetailFinishListener(this);
	}

	public void setOnCancelReason(int reason_id, String reason) {
		// The whole condition reduces to the reason being null or empty; reason_id alone never
		// selects this branch.
		if ((reason == null || reason.equals(""))
				&& (reason_id == 0 || reason == null || reason.equals(""))) {
			tv_reason.setText(R.string.order_canceled);
		} else {

			String type = "";
			// Matches by id over the whole list, then falls back to 1-based position. For ids
			// [7,8,9] and reason_id 2, the second entry is chosen because no id matches.
			for (int i = 0; i < list.size(); i++) {
				if (reason_id == list.get(i).getId()) {
					type = list.get(i).getReason();
					break;
				}
			}
			if (type.equals("") && reason_id >= 1 && reason_id <= list.size()) {
				type = list.get(reason_id - 1).getReason();
			}

			// For status 23 only the free-text reason is shown. For other statuses the matched
			// type and the reason are joined, so a type "Late" and a reason "traffic" give
			// "Late;traffic" inside the cancel_reason format.
			if (Integer.parseInt(mOfficialOrderList.getOrder_status()) == 23)// 订单取消
			{
				tv_reason.setText(getString(R.string.order_canceled)
						+ "\n"
						+ String.format(getString(R.string.reason), reason));
			} else {
				tv_reason.setText(String.format(
						getString(R.string.cancel_reason),
						(type.equals("") ? "" : type + ";") + reason));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// iv_left closes the screen, and tv_right dials Value.TEL_KF.
		case R.id.iv_left:
			finish();
			break;

		case R.id.btn_confirm: {
			// The vehicle class must have come back through onVclassInfo before rebooking.
			// MainAttribute is then loaded from this order, and MainActivity is opened at page
			// viewId with the rebook flag, clearing the activities above it.
			if (mOfficialOrderList.mOfficial_VclassInfo != null) {
				MainAttribute main = MainAttribute.getInstance();
				main.setAttribute(context, mOfficialOrderList);

				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);// 跳转主界面
				intent.putExtra("extra_viewpageId", viewId);
				intent.putExtra("extra_agin_xiadan", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} else {
				ToastUtil.showToast(context, R.string.try_again_later);
			}
		}
			break;
		case R.id.tv_right:
			Tel.onTel(context, Value.TEL_KF);
			break;
		}
		// The base class also sees every click, after the cases here have run.
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through the finish override, and the event is still passed on to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Every close returns the inherited resultCode with an empty Intent.
		setResult(resultCode, new Intent());
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFinish() {
		// The reason list is read from preferences, not from the task itself. When parsing yields
		// null, the current list stays in place.
		String cancel_reason_json = SharedPreUtil.getStringValue(this,
				SharedPreEncryptUtil.cancel_reason_json, "");

		CancelReasonList mCancelReasonList = (CancelReasonList) new JsonBuild().getData(
				CancelReasonList.class, cancel_reason_json);
		if (list != null) {
			if (mCancelReasonList != null) {
				list.clear();
				list.addAll(mCancelReasonList.getList());
			}
		}
		// The order detail is requested only after the list is settled, so setOnCancelReason
		// matches ids against the newest reasons.
		getOrderDetail(order_id);
	}

	@Override
	public void onOrderDetailFinish(Officail_OrderInfo mOfficail_OrderInfo) {
		if (mOfficail_OrderInfo != null) {
			int reason_id = 0;
			String reason;
			try {
				// A missing or non-numeric reason_type leaves reason_id at 0.
				reason_id = Integer.parseInt(mOfficail_OrderInfo.getInfo()
						.getReason_type());
			} catch (Exception e) {
			}
			reason = mOfficail_OrderInfo.getInfo().getCancel_reason();
			// The order is replaced before setOnCancelReason runs, because that method reads the
			// order's status.
			mOfficialOrderList = mOfficail_OrderInfo.getInfo();
			setOnCancelReason(reason_id, reason);
			JSONObject json_price_detail = null;
			// Bad price JSON is logged and leaves price_detail as it was, so setView shows no new
			// fee.
			try {
				json_price_detail = new JSONObject(mOfficialOrderList.getPrice_Detail());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (json_price_detail != null) {
					price_detail = (OfficialPriceDetail) new JsonBuild().getData(
							OfficialPriceDetail.class,
							json_price_detail.toString());
			}
			setView();
		}
	}

	@Override
	public void onVclassInfo(Official_VclassInfo mOfficial_VclassInfo,
			String class_id) {
		// Only a result for this order's vehicle id is kept; answers for other ids are ignored.
		if (mOfficialOrderList.getVehicle_id().equals(class_id)) {
			mOfficialOrderList.mOfficial_VclassInfo = mOfficial_VclassInfo;
		}
	}

	@Override
	public void onStarFinish(String order_id, int star) {
		// The star value goes through onFormatStar for both the text and the bar, as setView does
		// for the order's own rating.
		tv_rating.setText(FormatUtil.onFormatStar(star) + "");
		rb_rating.setRating(FormatUtil.onFormatStar(star));

	}
}
