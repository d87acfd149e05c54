/*
 * Screen for reviewing an order that awaits approval: it shows trip, passenger, price and vehicle
 * details, and lets the reviewer pass, reject, reorder or cancel. Callers hand it data through the
 * static setOrder methods before launch. initData then reads a type and a status from the intent;
 * setView renders the matching static list, and setStatus chooses the buttons. Missing pieces are
 * fetched by tasks whose listeners call back into this activity: order detail reruns setView,
 * vehicle class info fills the car model, and the operate and cancel results close the screen.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_VclassInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Task.MyCancelOrderTask;
import com.dranevo.taxi.client.Task.MyOperateTask;
import com.dranevo.taxi.client.Task.MyOrderDetailTask;
import com.dranevo.taxi.client.Task.MyVclassInfoTask;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyRejectDialog;
import com.dranevo.taxi.official.R;

public class OrderUnprocessed extends BaseBBXActivity implements
		MyOperateTask.OnOperateStatusListener, MyVclassInfoTask.OnVclassInfoListener,
		MyOrderDetailTask.OrderDetailListener, MyCancelOrderTask.OnCancelOrderListener {

	/**
	 * Shown in place of the estimate row for taxi orders, as decided by setTaxi.
	 */
	@InjectView(R.id.tv_taxi_price)	
	TextView tv_taxi_price;
	
	/**
	 * The layout is set before super.onCreate, so whatever the base class does during creation
	 * already finds these views in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_examine);
		super.onCreate(savedInstanceState);
	}

	@InjectView(R.id.layout_tel)
	RelativeLayout layout_tel;
	@InjectView(R.id.tv_remark)
	TextView tv_remark;
	@InjectView(R.id.tv_wf)
	TextView tv_wf;
	/**
	 * Static so setOrder can fill it before the activity exists. setView overwrites it from
	 * whichever list it renders, and the pass, reject, cancel and detail requests all read it.
	 */
	public static String order_id;
	/**
	 * Value of the EXAMINE_TYPE extra; it selects which static list setView renders.
	 */
	public String type;
	/**
	 * Value of the EXAMINE_STATUS extra. It picks the button layout in setStatus, and any non-zero
	 * value lets setView change the title.
	 */
	public int status;
	@InjectView(R.id.layout_examine)
	RelativeLayout layout_examine;
	@InjectView(R.id.btn_pass)
	Button btn_pass;
	@InjectView(R.id.btn_reject)
	Button btn_reject;

	@InjectView(R.id.tv_type)
	TextView tv_type;
	@InjectView(R.id.layout_btn)
	RelativeLayout layout_btn;
	@InjectView(R.id.tv_appoint_time)
	TextView tv_appoint_time;
	@InjectView(R.id.tv_car_models)
	TextView tv_car_models;
	@InjectView(R.id.tv_purpose)
	TextView tv_purpose;
	@InjectView(R.id.tv_start)
	TextView tv_start;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.tv_time)
	TextView tv_time;
	@InjectView(R.id.tv_estimate_price)
	TextView tv_estimate_price;
	@InjectView(R.id.tv_tel)
	TextView tv_tel;
	@InjectView(R.id.layout_pass)
	LinearLayout layout_pass;
	@InjectView(R.id.btn_again)
	Button btn_again;
	@InjectView(R.id.tv_end)
	TextView tv_end;
	@InjectView(R.id.layout_estimate_price)
	RelativeLayout layout_estimate_price;

	/**
	 * Hides the details block until setView has filled it. With no data yet, the screen stays
	 * blank while a detail request runs.
	 */
	@Override
	protected void initView() {
		setTitle(R.string.examine_order);
		layout_examine.setVisibility(View.GONE);
		btn_pass.setOnClickListener(this);
		btn_reject.setOnClickListener(this);
		btn_again.setOnClickListener(this);
	}

	/**
	 * Renders the static list named by type: TYPE_OF reads mOfficialOrderList, TYPE_UN reads
	 * mUnprocessedList, and any other type renders nothing. It can run more than once, because
	 * onOrderDetail stores the fetched list and calls it again. type must be non-null, which
	 * initData checks before the first call.
	 */
	public void setView() {
		if (type.equals(ExamineMsg.TYPE_OF)) {
			if (mOfficialOrderList != null) {
				// Replaces whatever order id setOrder stored with the one carried by the list.
				order_id = mOfficialOrderList.getOrder_id();							
				tv_time.setText(mOfficialOrderList.getOrder_time());
				tv_name.setText(mOfficialOrderList.getOrderDetail().getStart()
						.getName());
				tv_tel.setText(mOfficialOrderList.getOrderDetail().getStart()
						.getPhone());
				tv_appoint_time.setText(mOfficialOrderList.getAppoint_time());
				tv_start.setText(mOfficialOrderList.getOrderDetail().getStart()
						.getAddress());
				tv_end.setText(mOfficialOrderList.getOrderDetail().getEnd()
						.getAddress());
				// Purpose comes from the vehicle detail when present, otherwise from the order's
				// own field.
				if (mOfficialOrderList.getVehicleDetail() != null) {
					tv_purpose.setText(mOfficialOrderList.getVehicleDetail()
							.getPurpose());
				} else {
					tv_purpose.setText(mOfficialOrderList.getPurpose());
				} 
				// Price is a string here and must hold an integer; for example "3500" reaches
				// onFormatPrice as 3500, while text such as "35.00" makes parseInt throw.
				if (mOfficialOrderList.getPrice()!=null&&!mOfficialOrderList.getPrice().equals("")) {
					layout_estimate_price.setVisibility(View.VISIBLE);
					tv_estimate_price.setText(FormatUtil.onFormatPrice(Integer
							.parseInt(mOfficialOrderList.getPrice())));					
				}				
				
				// Audit state decides the remark, the visibility of the estimate and the title;
				// the title only changes when status is non-zero.
				String audit_status = mOfficialOrderList.getAudit_status();
	
				// A rejection is shown only when vehicle detail exists. Its reason goes into the
				// remark; if the reason is absent, the full detail is requested instead and the
				// remark is left untouched.
				if (audit_status != null
						&& audit_status.equals(Value.STATUS_AUDIT_NOPASS)
						&& mOfficialOrderList.getVehicleDetail()!=null) {									
					if(mOfficialOrderList.getVehicleDetail()!=null&&mOfficialOrderList.getVehicleDetail()
							.getReject_reason()!=null){
						tv_remark.setText(String.format(
								getString(R.string.reject_reason2),
								mOfficialOrderList.getVehicleDetail()
								.getReject_reason()));
						tv_remark.setVisibility(View.VISIBLE);
					}else{
						MyOrderDetailTask.getInstance(context, order_id);
						MyOrderDetailTask.setOrderDetailListener(this);
					}				
					layout_estimate_price.setVisibility(View.GONE);					
					if (status != 0) {
						setTitle(R.string.has_reject);
					}
				} else if (audit_status != null
						&& audit_status.equals(Value.STATUS_AUDIT_PASS)) {					
					tv_remark.setVisibility(View.GONE);
					layout_estimate_price.setVisibility(View.VISIBLE);					
					if (status != 0) {
						setTitle(R.string.has_pass);
					}
				} else {					
					tv_remark.setVisibility(View.GONE);
					layout_estimate_price.setVisibility(View.VISIBLE);					
                    // Any audit state other than pass or reject, including null, is treated as
                    // pending; for a non-zero status the title also gets the cancel label.
                    if (status != 0) {                        
                        setTitle(true,getString(R.string.examine_order),-1,getString(R.string.mydailog_cancel));
                    }
				}
				// A non-empty vehicle title in orderInfo is shown directly, and setTaxi adjusts
				// the price rows when its vtype equals the taxi vtype. Otherwise class info is
				// requested by tcId and vehicle id, and onVclassInfo writes the model text later.
				if (mOfficialOrderList.getOrderInfo()!=null&&mOfficialOrderList.getOrderInfo().getVehicle_title()!=null&&!mOfficialOrderList.getOrderInfo().getVehicle_title().equals("")) {
					tv_car_models.setText(mOfficialOrderList.getOrderInfo().getVehicle_title());	
					if(mOfficialOrderList.getOrderInfo().getVtype()==Value.taxi_vtype){						
						setTaxi();
					}
				}else{
					MyVclassInfoTask.getInstance(context,
							mOfficialOrderList.getTcId(),
							mOfficialOrderList.getVehicle_id());
					MyVclassInfoTask.setOnVclassInfoListener(this);					
				}
				// Round trip is read from the top-level field first. Any exception, such as a null
				// value, falls back to the orderInfo field; if that fails too, the detail is
				// fetched so onOrderDetail can render again.
				try {
					tv_wf.setText(mOfficialOrderList.getRound_trip().equals(
							Value.ROUND_TRIP) ? getString(R.string.yes)
							: getString(R.string.no));	
				} catch (Exception e) {
					try {
						tv_wf.setText(mOfficialOrderList.getOrderInfo().getRound_trip().equals(
								Value.ROUND_TRIP) ? getString(R.string.yes)
								: getString(R.string.no));
					} catch (Exception e1) {
						MyOrderDetailTask.getInstance(context, order_id);
						MyOrderDetailTask.setOrderDetailListener(this);
					}
				}				
				layout_examine.setVisibility(View.VISIBLE);
			} else {
				// With no list, only the order_id from setOrder is known, so the detail is fetched
				// and setView runs again from onOrderDetail.
				MyOrderDetailTask.getInstance(context, order_id);
				MyOrderDetailTask.setOrderDetailListener(this);
			}

		} else if (type.equals(ExamineMsg.TYPE_UN)) {
			// Unlike the TYPE_OF branch, nothing is fetched when this list is null, so the details
			// block stays hidden.
			if (mUnprocessedList != null) {
				order_id = mUnprocessedList.getOrder_id();
				tv_time.setText(mUnprocessedList.getOrderInfo().getAppoint_time());
				tv_name.setText(mUnprocessedList.getOrderDetail().getStart().getName());
				tv_tel.setText(mUnprocessedList.getOrderDetail().getStart().getPhone());
				tv_appoint_time.setText(mUnprocessedList.getOrderInfo()
						.getAppoint_time());
				tv_start.setText(mUnprocessedList.getOrderDetail().getStart()
						.getAddress());
				tv_end.setText(mUnprocessedList.getOrderDetail().getEnd()
						.getAddress());
				tv_purpose.setText(mUnprocessedList.getPurpose());
				if (mUnprocessedList.getOrderInfo().getPrice() != -1) {
					layout_estimate_price.setVisibility(View.VISIBLE);
					tv_estimate_price.setText(FormatUtil.onFormatPrice(mUnprocessedList
							.getOrderInfo().getPrice()));
				} else {
					layout_estimate_price.setVisibility(View.VISIBLE);
					tv_estimate_price.setText(FormatUtil.onFormatPrice(mUnprocessedList
							.getOrderInfo().getPrice()));					
				}
				if (mUnprocessedList.getOrderInfo().getVehicle_title()!=null&&!mUnprocessedList.getOrderInfo().getVehicle_title().equals("")) {
					tv_car_models.setText(mUnprocessedList.getOrderInfo().getVehicle_title());
				} else {
					// The class info request uses the tc_id held by MainAttribute, not one taken
					// from the list.
					MyVclassInfoTask.getInstance(
							context,
							MainAttribute.getInstance().getTc_id(),
							mUnprocessedList.getOrderInfo().getVehicle_type_id());
					MyVclassInfoTask.setOnVclassInfoListener(this);

				}
				// The process result plays the role of audit status here, and the reject reason
				// comes from the list's remark.
				String audit_status = mUnprocessedList.getProcessResult();

				if (audit_status != null && audit_status!=null
						&& audit_status.equals(Value.STATUS_AUDIT_NOPASS)) {
					tv_remark.setText(String.format(
							getString(R.string.reject_reason2),
							mUnprocessedList.getRemark()));
					tv_remark.setVisibility(View.VISIBLE);					
					layout_estimate_price.setVisibility(View.GONE);					
					if (status != 0) {
						setTitle(R.string.has_reject);
					}
				} else if (audit_status != null
						&& audit_status.equals(Value.STATUS_AUDIT_PASS)) {
					tv_remark.setVisibility(View.GONE);
					layout_estimate_price.setVisibility(View.VISIBLE);			
					if (status != 0) {
						setTitle(R.string.has_pass);
					}
				} else {
					tv_remark.setVisibility(View.GONE);
					layout_estimate_price.setVisibility(View.VISIBLE);					
					if (status != 0) {                        
                        setTitle(true,getString(R.string.examine_order),-1,getString(R.string.mydailog_cancel));
                    }
				}

				tv_wf.setText(mUnprocessedList.getOrderInfo()
						.getRound_trip().equals(Value.ROUND_TRIP) ? getString(R.string.yes)
						: getString(R.string.no));
				layout_examine.setVisibility(View.VISIBLE);
			}

		}	
	}

	/**
	 * Both extras are read through getExtras, so the intent must carry a bundle. A missing
	 * EXAMINE_STATUS reads as 0, the state with pass and reject buttons. An empty or missing type
	 * skips rendering and opens OrderDelete, without finishing this activity.
	 */
	@Override
	protected void initData() {
		Intent intent = getIntent();
		type = intent.getExtras().getString(ExamineMsg.EXAMINE_TYPE);
		status = intent.getExtras().getInt(ExamineMsg.EXAMINE_STATUS);
		if (type != null && !type.equals("")) {
			setView();
			setStatus(status);
		} else {
			startActivity(new Intent(context, OrderDelete.class));
		}
	}

	/**
	 * Static so callers can set them before starting the activity. They hold one order at a time,
	 * shared by every instance, and onDestroy clears both.
	 */
	public static OfficialOrderList mOfficialOrderList;
	public static UnprocessedList mUnprocessedList;

	/**
	 * Stores the order id alongside the list, so the detail can still be fetched by id when the
	 * list is null.
	 */
	public static void setOrder(OfficialOrderList officialOrderList,
			String orderid) {
		mOfficialOrderList = officialOrderList;
		order_id = orderid;
	}

	/**
	 * Only the list is stored; setView takes order_id from it.
	 */
	public static void setOrder(UnprocessedList unprocessedList) {
		mUnprocessedList = unprocessedList;
	}

	/**
	 * Maps status to the bottom controls. 0 shows pass and reject and makes the phone row dial; 1
	 * shows only the reorder button; 2 hides the buttons; 3 hides them but keeps dialing. Any
	 * other value leaves the layout as inflated. Dialing uses the trimmed text of tv_tel, and the
	 * blue colour marks the number as tappable.
	 */
	public void setStatus(int status) {
		switch (status) {
		case 0:
			layout_btn.setVisibility(View.VISIBLE);
			layout_pass.setVisibility(View.VISIBLE);
			btn_again.setVisibility(View.GONE);
			layout_tel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Tel.onTel(context,tv_tel.getText().toString().trim());
				}
			});
			tv_tel.setTextColor(getResources().getColor(R.color.blue));
			break;
		case 1:
			layout_btn.setVisibility(View.VISIBLE);
			layout_pass.setVisibility(View.GONE);
			btn_again.setVisibility(View.VISIBLE);
			break;
		case 2:
			layout_btn.setVisibility(View.GONE);
			break;
		case 3:
			layout_btn.setVisibility(View.GONE);
			layout_tel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Tel.onTel(context,tv_tel.getText().toString().trim());
				}
			});
			tv_tel.setTextColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		}
	}

	/**
	 * super.onClick runs after every case, including ids not handled here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passing sends operation 1 with an empty reason; the result arrives in onOperateStatus.
		case R.id.btn_pass:
			MyOperateTask.getInstance(context, mApplication, order_id,
					1, "");
			MyOperateTask.setOnOperateStatusListener(this);
			break;
		case R.id.btn_reject:
			final MyRejectDialog rejectDialog = new MyRejectDialog(context);
			rejectDialog.setTitle(context.getResources().getString(
					R.string.reject_order));
			rejectDialog.setEditText(context.getResources().getString(
					R.string.reject_reason));
			rejectDialog.setLeftButtonText(context.getResources().getString(
					R.string.mydailog_confirm));
			rejectDialog.setRightButtonText(context.getResources().getString(
					R.string.mydailog_cancel));
			rejectDialog.setOnRejectClickLeftListener(new MyRejectDialog.onRejectClickLeftListener() {
				public void onRejectClickLeft() {
					// An empty reason only shows a toast and leaves the dialog open. A non-empty
					// one sends operation 0 with that text and closes the dialog.
					if (rejectDialog.getEditText().equals("")) {
						ToastUtil.showToast(context, R.string.reject_no_empty);
					} else {
						MyOperateTask.getInstance(context, mApplication,
								order_id, 0, rejectDialog
										.getEditText());
						MyOperateTask.setOnOperateStatusListener(OrderUnprocessed.this);
						rejectDialog.dismiss();
					}
				}
			});
			rejectDialog.show();
			break;
		case R.id.btn_again: // 再来一单					
			// Attaches the class info stored by onVclassInfo, which is still null if that callback
			// never stored one, before MainAttribute copies the order. This case needs
			// mOfficialOrderList to be set.
			mOfficialOrderList.mOfficial_VclassInfo=mOfficial_VclassInfo;
			MainAttribute main = MainAttribute.getInstance();
			main.setAttribute(context, mOfficialOrderList);
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.putExtra("extra_agin_xiadan",
					true);
			// With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
			// including this one, are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.tv_right:
				// Cancelling asks for confirmation first; the left button only closes the dialog.
				final MyAlertDailog dialog=new MyAlertDailog(this);
				dialog.setTitle(getString(R.string.mydailog_title));
				dialog.setContent(getString(R.string.mydailog_content_cancel));
				dialog.setLeftButtonText(getString(R.string.mydailog_giveup_cancel));
				dialog.setRightButtonText(getString(R.string.mydailog_confirm_cancel));
				if (dialog!=null&&!dialog.isShowing()) {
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
						// Sends the order's price string and 0; the outcome arrives in
						// onCancelOrder.
						MyCancelOrderTask.getInstance(context, order_id, mOfficialOrderList.getPrice(), 0);
						MyCancelOrderTask.setOnCancelOrderListener(OrderUnprocessed.this);
						
					}
				});							
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		// Clearing these means a later launch renders this order only if setOrder supplies it
		// again; order_id keeps its value.
		mOfficialOrderList = null;
		mUnprocessedList = null;
		super.onDestroy();
	}

	/**
	 * Switches the price rows for taxi orders. A rejected order hides both rows; a passed or any
	 * other state shows tv_taxi_price and makes the estimate row INVISIBLE, which keeps its space,
	 * unlike GONE. With no official list, as in the TYPE_UN flow, the state defaults to
	 * STATUS_AUDIT_NO.
	 */
	public void setTaxi(){
	String	audit_status= Value.STATUS_AUDIT_NO;
		if(mOfficialOrderList!=null){
			audit_status= mOfficialOrderList.getAudit_status();
		}
		if (audit_status != null
				&& audit_status.equals(Value.STATUS_AUDIT_NOPASS)) {
			tv_taxi_price.setVisibility(View.GONE);
	 		layout_estimate_price.setVisibility(View.GONE);
		} else if (audit_status != null
				&& audit_status.equals(Value.STATUS_AUDIT_PASS)) {
			tv_taxi_price.setVisibility(View.VISIBLE);
	 		layout_estimate_price.setVisibility(View.INVISIBLE);
		} else {
			tv_taxi_price.setVisibility(View.VISIBLE);
	 		layout_estimate_price.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onOperateStatus(int status) {
		// Only success is handled: it returns resultCode with an empty bundle and closes through
		// onfinish. Any other status leaves the screen open with no message.
		if (status == MyOperateTask.STATUS_SUCCESS) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(resultCode, intent);
			onfinish();
		}
	}
	/**
	 * Written by onVclassInfo and read when reordering.
	 */
	private Official_VclassInfo mOfficial_VclassInfo;

	@Override
	public void onVclassInfo(Official_VclassInfo mOfficial_VclassInfo,
			String class_id) {
		// Ignored unless info and its vtype are present. Both vtype and level go through parseInt,
		// so non-numeric text throws, even for vtypes that never use the level.
		if (mOfficial_VclassInfo!=null&&mOfficial_VclassInfo.getInfo()!=null&&mOfficial_VclassInfo.getInfo().getVtype()!=null) {
			OrderUnprocessed.this.mOfficial_VclassInfo=mOfficial_VclassInfo;
			int vtype = Integer.parseInt(mOfficial_VclassInfo.getInfo()
					.getVtype());
			int vtype_index = Integer
					.parseInt(mOfficial_VclassInfo.getInfo().getLevel());
			// Vtypes 1 and 2 add a class label from car_type by level 1 to 3; for example, vtype 2
			// with level 3 shows the name, a space and car_type[2], while any other level leaves
			// the name with a trailing space. Vtypes 3 to 5 add the seat count, and 5 also calls
			// setTaxi; other vtypes leave the text unchanged.
			switch (vtype) {
			case 1:
			case 2:
				String type = "";
				switch (vtype_index) {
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
				tv_car_models.setText(mOfficial_VclassInfo.getInfo()
						.getVname() + " " + type);
				break;
			case 3:
			case 4:
				tv_car_models.setText(mOfficial_VclassInfo.getInfo()
						.getVname()
						+ " "
						+ mOfficial_VclassInfo.getInfo().getSeat_Num()
						+ "座");
				break;
			case 5:
				tv_car_models.setText(mOfficial_VclassInfo.getInfo()
						.getVname()
						+ " "
						+ mOfficial_VclassInfo.getInfo().getSeat_Num()
						+ "座");
				setTaxi();
				break;
			default:
				break;
			}
		}			
	}

	@Override
	public void finish() {
		// Every finish reports resultCode to the caller unless onCancelOrder has cleared
		// isFinishResult first.
		if (isFinishResult) {
			Intent intent = new Intent();
			setResult(resultCode, intent);	
		}
		super.finish();
	}
	
	@Override
	public void onOrderDetail(int status, OfficialOrderList mOfficialOrderList) {
		// Stores the fetched list statically and renders again; the status argument is not
		// consulted.
		OrderUnprocessed.mOfficialOrderList=mOfficialOrderList;
		setView();
	}
	private boolean isFinishResult = true;

	@Override
	public void onCancelOrder(int status) {		
		// On success, opens OrderCancelReason with the order id, then clears isFinishResult so the
		// finish below sets no result of its own. Any failure only shows the network toast.
		if (status==MyCancelOrderTask.STATUS_SUCCESS) {
			//取消成功-跳转到填写原因页&关闭当前页
			Intent intent=new Intent(context, OrderCancelReason.class);
			intent.putExtra("order_id", order_id);
			startActivityForResult(intent, requestCode);	
			isFinishResult = false;
			finish();
		}else {
			ToastUtil.showToast(context, R.string.no_network);
		}
	}
}
