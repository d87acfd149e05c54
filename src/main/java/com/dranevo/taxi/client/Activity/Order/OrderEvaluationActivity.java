/*
 * Shows a finished order so the passenger can rate it, filling the screen from the local order
 * database, and lets them submit stars and a short message or place the same order again. initView
 * fills the views from the stored record and wires the controls. Touching the rating bar switches
 * to editing (status 1), and the confirm button either runs an OrderEvaluateTask or opens
 * MainActivity, depending on its current label. A successful evaluation moves the screen to the
 * evaluated state (status 2) and marks the order in the database. Pushes of type 7 bring in more
 * orders through addCardView, and finish returns the ids that were shown.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.OrderDetailBuild;
import com.dranevo.api.sdk.model.passanger.OrderEvaluate;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.OrderDetailNet;
import com.dranevo.api.sdk.net.passeger.conn.OrderEvaluateNet;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.SlidingCard.DiscoverContainerView;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluationActivity extends BaseBBXActivity {
	@InjectView(R.id.order_type)TextView tv_order_type;
	@InjectView(R.id.tv_car_no)TextView tv_car_no;
	@InjectView(R.id.tv_drivername)TextView tv_drivername;
	@InjectView(R.id.hint)TextView hint;
	@InjectView(R.id.hint_line)View hint_line;
	@InjectView(R.id.et_message2)TextView et_message2;
	@InjectView(R.id.layout_message)LinearLayout layout_message;
	@InjectView(R.id.tv_money)TextView tv_money;
	@InjectView(R.id.tv_count)TextView tv_count;
	@InjectView(R.id.layout_money)LinearLayout layout_money;
	@InjectView(R.id.rb_rating_b)RatingBar rb_rating_b;
	@InjectView(R.id.rb_rating_s)RatingBar rb_rating_s;
	@InjectView(R.id.tv_rating)TextView tv_rating;
	@InjectView(R.id.tv_start)TextView tv_start;
	@InjectView(R.id.tv_end)TextView tv_end;
	@InjectView(R.id.btn_confirm)Button btn_confirm;
	@InjectView(R.id.tv_time)TextView tv_time;
	@InjectView(R.id.tv_coupon)TextView tv_coupon;
	@InjectView(R.id.layout_coupon)LinearLayout layout_coupon;
	@InjectView(R.id.myscrollview)ScrollView myscrollview;
	@InjectView(R.id.et_message)MaxByteLengthEditText et_message;
	@InjectView(R.id.contentview)DiscoverContainerView contentView;
	/**
	 * Orders pushed aside by addCardView, shown as swipeable cards by contentView; the whole queue
	 * is handed to initCardView each time.
	 */
	ConcurrentLinkedQueue<OfficialOrderList> dataList = new ConcurrentLinkedQueue<OfficialOrderList>();
	private OrderDetailTask mOrderDetailTask;
	private OrderEvaluateTask mOrderEvaluateTask;
	private MyOrderDB db_myorder;
	private OfficialOrderList mOfficialOrderList;
	private int order_type;
	private String order_id;
	private int viewId;
	/**
	 * Every order id shown on this screen, in arrival order. Index 0 is the id from the launching
	 * intent, and finish reads the list from there.
	 */
	private List<String> lits_order_id = new ArrayList<String>();
	public String coupon;
	public int status=0;  //1为界面状态	2为己评价状态
	/**
	 * Stays false until initView runs, so onNotify ignores pushes that arrive before the screen is
	 * filled.
	 */
	private boolean isonNotify = false;
	/**
	 * When false, the rating bar's touch listener consumes every touch, which keeps an evaluated
	 * order's rating fixed.
	 */
	private boolean isTouch = true;
	private int id = -1;   //最顶端的item ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_orderevaluation);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initData() {

	}
	@Override
	@SuppressWarnings("deprecation")
	protected void initView() {
		setTitle(getString(R.string.order_detail));
		// Enter is consumed so the message stays on one line; other actions fall through to the
		// default handling.
		et_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView arg0, int arg1, KeyEvent event) {
	                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
	                    return true;     //拦截回车键
	            return false;
	        }
	    });
		// The limit is counted in bytes by the custom edit text, not in characters.
		et_message.setMaxByteLength(60);
		et_message.setOnClickListener(this);
		et_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1)
				{
					// Moves the scroll view to its bottom 800 ms after the input gains focus;
					// onClick runs the same delayed scroll when the input is clicked.
					new Handler().postDelayed(new Runnable() {  
	                    public void run() {  
	                    	myscrollview.fullScroll(View.FOCUS_DOWN);
	                    }  
	                }, 800);
				}
			}
		});
		isonNotify = true;
		db_myorder = new MyOrderDB(this);
		Intent intent = getIntent();	
		String order_id = intent.getExtras().getString("order_id_finish");
		this.order_id = order_id;
		// Every view filled below comes from this stored record, not from the detail request
		// started afterwards.
		mOfficialOrderList = db_myorder.onReadDB(context, order_id);
		//订单如果已评价的处理
		if(Integer.parseInt(mOfficialOrderList.getValuate_status())==2)
		{
			// A stored valuate_status of 2 means the order was already rated: the read-only text
			// replaces the input, the button offers ordering again, and isTouch is cleared so the
			// stars cannot change.
			status = 2;
			layout_message.setVisibility(View.VISIBLE);
			et_message.setVisibility(View.GONE);
			hint.setVisibility(View.GONE);
			hint_line.setVisibility(View.GONE);
			et_message2.setVisibility(View.VISIBLE);
			et_message2.setText(et_message.getText().toString());
			btn_confirm.setText(R.string.agin_xiadan);
			rb_rating_b.setIsIndicator(true);
			isTouch = false;
			rb_rating_b.setRating(FormatUtil.onFormatStar((float) mOfficialOrderList.getDriver_star()));
		}
		if(null==order_id || order_id.equals(""))finish();
		// The first detail request passes true as isLoading; addCardView passes false for pushed
		// orders.
		getOrderDetail(order_id,true);
		// The launch order becomes index 0 of lits_order_id, which finish always returns.
		lits_order_id.add(order_id);
		tv_drivername.setText((mOfficialOrderList.getDriver_name()));
		tv_car_no.setText(mOfficialOrderList.getCar_NO());
		tv_time.setText(DateFormat.onDateRemove_ss(mOfficialOrderList.getAppoint_time()));
		// order_type picks the label and viewId, the page that MainActivity gets when the order is
		// placed again: 0 gives 1, 1 gives 2, 2 gives 3 and 3 gives 0. Type 3 also hides the count
		// and fare rows, and any other type leaves viewId unchanged.
		order_type = Integer.parseInt(mOfficialOrderList.getOrder_type());
		switch (order_type) {
		case 0:
			tv_order_type.setText(R.string.pc);
			viewId =1;
			break;
		case 1:
			tv_order_type.setText(R.string.bc);
			viewId = 2;
			break;
		case 2:
			tv_order_type.setText(R.string.kj);
			viewId=3;
			break;
		case 3:
			tv_order_type.setText(R.string.sn);
			viewId=0;
			tv_count.setVisibility(View.GONE);
			layout_money.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		tv_start.setText(mOfficialOrderList.getOrderDetail().getStart().getAddress());
		tv_end.setText(mOfficialOrderList.getOrderDetail().getEnd().getAddress());
		rb_rating_s.setRating(FormatUtil.onFormatStar((float) mOfficialOrderList.getDriver_star()));
		tv_rating.setText(new StringBuilder().append(FormatUtil.onFormatStar((float) mOfficialOrderList.getDriver_star())).toString());
		// With queued cards, the card container is shown and setOnCloseSwipeLayout gets true;
		// otherwise it gets false.
		if(dataList.size()>0)
		{
			contentView.setVisibility(View.VISIBLE);
			setOnCloseSwipeLayout(true);
		}else{
			setOnCloseSwipeLayout(false);
		}
		
		contentView.initCardView(this,dataList);

		// When the card container reports that it has finished, setOnCloseSwipeLayout is switched
		// back to false.
		contentView.setOnFinish(new DiscoverContainerView.OnFinish() {

			@Override
			public void onFinish() {
				setOnCloseSwipeLayout(false);
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The branch follows the button's current label. The submit text is set only after
				// the rating bar is touched (status 1), and any other label means ordering again.
				if(btn_confirm.getText().toString().equals(context.getString(R.string.submit_evaluation)))
				{
					OrderEvaluate mOrderEvaluate = new OrderEvaluate(context);
					mOrderEvaluate.uid=mApplication.getUid();
					mOrderEvaluate.access_token=mApplication.getToken();
					mOrderEvaluate.order_id=order_id;
					mOrderEvaluate.driver_id=mOfficialOrderList.driver_id;
					// The rating is scaled by 20 before the cast, so half stars are kept. For
					// example, 4.5 becomes 90.
					mOrderEvaluate.star=(int) (rb_rating_b.getRating()*20);
					// Emoji in the message are converted by parseEmoji before sending, and problem
					// is always sent empty.
					mOrderEvaluate.suggest=new MyConvertToMsg().parseEmoji(context,et_message.getText().toString());
					mOrderEvaluate.problem="";
					mOrderEvaluateTask = new OrderEvaluateTask(context,mOrderEvaluate);
					mOrderEvaluateTask.execute();
				}else{
					// The order is stored in the MainAttribute singleton before MainActivity
					// starts. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
					// MainActivity instance.
					MainAttribute main = MainAttribute.getInstance();
					main.setAttribute(context, mOfficialOrderList);
					Intent intent = new Intent();
					intent.setClass(OrderEvaluationActivity.this, MainActivity.class);
					intent.putExtra("extra_viewpageId", viewId);
					intent.putExtra("extra_agin_xiadan", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		// The bar starts as an indicator, so the first touch does not set a rating; the touch
		// listener makes it editable 200 ms after ACTION_DOWN.
		rb_rating_b.setIsIndicator(true);
		rb_rating_b.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch so the bar ignores it.
				if(isTouch==false) return true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Touching the bar starts editing: status becomes 1, the input replaces the
					// text row, and the button label becomes the submit text that the click
					// listener checks.
					status = 1;
					layout_message.setVisibility(View.GONE);
					et_message.setVisibility(View.VISIBLE);
					btn_confirm.setText(R.string.submit_evaluation);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							rb_rating_b.setIsIndicator(false);
						}
					}, 200);
					// Returning false lets the RatingBar handle the event itself.
					return false;
				default:
					return false;
				}
			}
		});

	}
	
	private void addCardView(String order_id)
	{
		// Replaces the shown order with the pushed one. The current record is queued as a card
		// first, then the new record is read and shown, and onRecovery resets the rating form at
		// the end.
		this.order_id = order_id;
		if(contentView.getVisibility()==View.GONE)
		{
			contentView.setVisibility(View.VISIBLE);
		}
		setOnCloseSwipeLayout(true);
		onScrollOrigin();
		// The previous order goes into dataList before mOfficialOrderList is overwritten, so it
		// becomes the newest card.
		if(mOfficialOrderList!= null) dataList.add(mOfficialOrderList);
		mOfficialOrderList = db_myorder.onReadDB(context, order_id);
		getOrderDetail(order_id,false);
		lits_order_id.add(order_id);
		tv_drivername.setText((mOfficialOrderList.getDriver_name()));
		tv_car_no.setText(mOfficialOrderList.getCar_NO());
		tv_time.setText(DateFormat.onDateRemove_ss(mOfficialOrderList.getAppoint_time()));
		order_type = Integer.parseInt(mOfficialOrderList.getOrder_type());
		// Made visible again because a previous type 3 order may have hidden them.
		tv_count.setVisibility(View.VISIBLE);
		layout_money.setVisibility(View.VISIBLE);
		switch (order_type) {
		case 0:
			tv_order_type.setText(R.string.pc);
			viewId =1;
			break;
		case 1:
			tv_order_type.setText(R.string.bc);
			viewId = 2;
			break;
		case 2:
			tv_order_type.setText(R.string.kj);
			viewId=3;
			break;
		case 3:
			tv_order_type.setText(R.string.sn);
			viewId=0;
			tv_count.setVisibility(View.GONE);
			layout_money.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		tv_start.setText(mOfficialOrderList.getOrderDetail().getStart().getAddress());
		tv_end.setText(mOfficialOrderList.getOrderDetail().getEnd().getAddress());
		// Fare and coupon show the price format filled with a question mark.
		tv_money.setText(String.format(getString(R.string.price), "?"));
		tv_coupon.setText(String.format(getString(R.string.price), "?"));
		rb_rating_s.setRating(FormatUtil.onFormatStar((float) mOfficialOrderList.getDriver_star()));
		tv_rating.setText(new StringBuilder().append(FormatUtil.onFormatStar((float) mOfficialOrderList.getDriver_star())).toString());
		// The card view is rebuilt from the whole queue each time an order is added.
		contentView.initCardView(this,dataList);
		onRecovery();
	}
	
	public void onRecovery()
	{
		// Resets the form for a newly shown order: status 0, hint row shown, both message views
		// hidden, the button set to order again, and the bar made editable and cleared to 0.
		status = 0;
		this.layout_message.setVisibility(View.VISIBLE);
		this.et_message.setVisibility(View.GONE);
		et_message2.setVisibility(View.GONE);
		this.hint.setVisibility(View.VISIBLE);
		this.hint_line.setVisibility(View.VISIBLE);
		btn_confirm.setText(R.string.agin_xiadan);
		isTouch = true;
		rb_rating_b.setIsIndicator(false);
		rb_rating_b.setRating(0);
	}
	
	/**
	 * 获取订单详情
	 */
	public void getOrderDetail(String order_id,boolean isLoading) {
		// Builds the request from the session uid and token plus the order id and runs it at once.
		// The reference is kept so onDestroy can cancel the task, and each call replaces the
		// reference held for the task before it.
		OrderDetailBuild mOrderDetail = new OrderDetailBuild(context);
		mOrderDetail.uid=mApplication.getUid();
		mOrderDetail.access_token=mApplication.getToken();
		mOrderDetail.order_id=order_id;
		mOrderDetailTask = new OrderDetailTask(context,mOrderDetail,isLoading);
		mOrderDetailTask.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the card stack. While contentView has children, onNextView is called
		// instead of leaving; with no children the activity finishes. The back key is consumed
		// either way, and other keys return false.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(contentView.getChildCount() == 0)
				finish();
			else 
				contentView.onNextView();
			return true;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's left button behaves like the back key.
		case R.id.iv_left:
			if(contentView.getChildCount() == 0)
				finish();
			else 
				contentView.onNextView();
			break;
		case R.id.et_message:
			new Handler().postDelayed(new Runnable() {  
                public void run() {  
                	myscrollview.fullScroll(View.FOCUS_DOWN);
                }  
            }, 800);
			break;
		default:
			// Other ids go to the base class.
			super.onClick(v);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unfinished tasks are cancelled before the base teardown. An AsyncTask cancelled this way
		// does not deliver onPostExecute to the destroyed screen.
		if(mOrderEvaluateTask != null && mOrderEvaluateTask.getStatus() != AsyncTask.Status.FINISHED) mOrderEvaluateTask.cancel(true);
		if(mOrderDetailTask != null && mOrderDetailTask.getStatus() != AsyncTask.Status.FINISHED) mOrderDetailTask.cancel(true);
		super.onDestroy();
	}


	@Override
	public void finish() {
		// Returns the first order id plus entries 1 to id+1. With id at -1 only index 0 is
		// returned; with id at 1, indexes 0, 1 and 2 are returned, so lits_order_id must then hold
		// at least id+2 entries.
		ArrayList<String> lits_order_id2 = new ArrayList<String>();
		lits_order_id2.add(lits_order_id.get(0));
		if(id>=0)
			for(int i=0;i<=id;i++){
				lits_order_id2.add(lits_order_id.get(i+1));
			}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("lits_order_id", lits_order_id2);
		intent.putExtras(bundle);
		setResult(resultCode, intent);
		super.finish();
	}
	
	Handler mHandler = new Handler();
	
	/**
	 * Sends the evaluation in the background and, on success, moves the screen to the evaluated
	 * state.
	 */
	public class OrderEvaluateTask extends BaseAsyncTask{
		private OrderEvaluate mOrderEvaluate;
		public OrderEvaluateTask(Activity context,OrderEvaluate mOrderEvaluate) {
			super(context);
			this.mOrderEvaluate = mOrderEvaluate;
		}
		@Override
		protected Object doInBackground(Object... params) {
			// The model is serialized to JSON, and the OrderEvaluateNet built from it is the
			// task's result.
			String json =  new JsonBuild().setModel(mOrderEvaluate).getJson();
			return new OrderEvaluateNet(context,json);
		}
		@Override
		public void onSuccess(Object object) {
			ToastUtil.showToast(context, R.string.submit_success);
			status = 2; //已评价
			layout_message.setVisibility(View.VISIBLE);
			et_message.setVisibility(View.GONE);
			hint.setVisibility(View.GONE);
			hint_line.setVisibility(View.GONE);
			et_message2.setVisibility(View.VISIBLE);
			// The typed message is copied into the read-only view.
			et_message2.setText(et_message.getText().toString());
			btn_confirm.setText(R.string.agin_xiadan);
			rb_rating_b.setIsIndicator(true);
			isTouch = false;
			// The local record is marked evaluated (2), the value initView checks when this order
			// is opened again. The detail is then fetched again with isLoading true.
			db_myorder.onUpdateValuate(order_id, 2);
			getOrderDetail(order_id, true);
		}
		@Override
		public void onFailed(int status, String msg) {
			// Every failure shows the no-network text, whatever its status and message.
			ToastUtil.showToast(context, getResources().getString(R.string.no_network));
		}
	} 
	
	/**
	 * Requests order detail in the background; on success, only a null result leads to a message.
	 */
	private class OrderDetailTask extends BaseAsyncTask{
		private OrderDetailBuild mOrderDetail;
		public OrderDetailTask(Activity context,OrderDetailBuild mOrderDetail,boolean isLoading) {
			super(context,isLoading);
			this.mOrderDetail = mOrderDetail;
		}
		@Override
		public void onSuccess(Object object) {
			if(object == null) ToastUtil.showToast(context, R.string.no_network);
		}
		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, R.string.no_network);
		}
		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOrderDetail).getJson();
			return new OrderDetailNet(context,json);
		}
	} 

	@Override
	public void onNotify(int fn, JSONObject jb, Msgs.Data msgs_data) {
		// Pushes are handled only after initView has set isonNotify, and only then passed on to
		// the base class.
		if(isonNotify) {
			switch (fn) {
			// Type 7 carries a new order. The msg_jmsg object holds msg_data as a JSON string,
			// which is parsed again to get the order id. Any parse failure leaves order_id null,
			// and no card is added.
			case 7:
				String order_id =null;
				try {
					JSONObject json_jmsg = jb.getJSONObject(GMsg.msg_jmsg);
					JSONObject json_data = new JSONObject(json_jmsg.getString(GMsg.msg_data));
					order_id = json_data.getString(GMsg.msg_order_id);
				} catch (JSONException e) {
				}
				if(null !=order_id) addCardView(order_id);
				break;
			default:
				break;
			}
			super.onNotify(fn, jb, msgs_data);
		}
	}


}
