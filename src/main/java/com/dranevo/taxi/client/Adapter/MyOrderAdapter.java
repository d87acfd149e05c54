/*
 * Binds each OfficialOrderList to an order row that shows an own-expense icon, the appointment
 * time, start and end addresses, a price and a status label. getView inflates a row or reuses one
 * through ViewHolder, and then decides price visibility in stages. The price starts visible and is
 * hidden for the taxi vehicle type. setPriceVisible then applies its audit and order-status rules,
 * codes 20, 22 and 23 switch to the cancel price, and getStatus sets the label and may show the
 * price again for code 100. Each stage can overwrite the visibility and text of the one before it,
 * so the order of the calls decides what the row ends up showing. When built with a MyViewPager,
 * touching a row turns that pager's scrolling off.
 */
package com.dranevo.taxi.client.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialPriceDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.VehicleInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAdapter extends BaseAdapter {
	private ArrayList<OfficialOrderList> list;
	private Activity context;
	/**
	 * Read and written only through getItemClick and setItemClick; getView does not consult it.
	 */
	private boolean isItemClick = false;
	private LineDB db_line;
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {

			}
		};
	};
	/**
	 * Stays null when the two-argument constructor is used, and the row touch listener checks for
	 * that.
	 */
	private MyViewPager mViewPager;
	private int requestCode;

	public MyOrderAdapter(Activity context, ArrayList<OfficialOrderList> list) {
		this.list = list;
		this.context = context;
		db_line = new LineDB(context);
	}

	public MyOrderAdapter(Activity context, ArrayList<OfficialOrderList> list,
			MyViewPager mViewPager ) {
		this.list = list;
		this.mViewPager = mViewPager;
		this.context = context;
		db_line = new LineDB(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean getItemClick() {
		return isItemClick;
	}

	public void setItemClick(boolean isItem) {
		isItemClick = isItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder;
		// findViewById runs only when a row is first inflated; reused rows get the same child
		// views back from the tag.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.layout_order_detail, null);
			viewholder = new ViewHolder();
			viewholder.iv_own = (ImageView) convertView
					.findViewById(R.id.iv_own);
			viewholder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			viewholder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewholder.order_type = (TextView) convertView
					.findViewById(R.id.order_type);
			viewholder.tv_start = (TextView) convertView
					.findViewById(R.id.tv_start);
			viewholder.tv_end = (TextView) convertView
					.findViewById(R.id.tv_end);
			viewholder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewholder.ring_up = (ImageView) convertView
					.findViewById(R.id.ring_up);
			viewholder.layout_item = (LinearLayout) convertView
					.findViewById(R.id.layout_item);
			viewholder.layout_price = (LinearLayout) convertView
					.findViewById(R.id.layout_price);
			viewholder.layout_status = (LinearLayout) convertView
					.findViewById(R.id.layout_status);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		// Returns the row unfilled if there is no item for this position, so a reused row keeps
		// its old content.
		if (list == null || list.size() <= position) {
			return convertView;
		}
		// An own_expense of 0 gets icon_g and any other integer gets icon_z. A null or non-numeric
		// value is caught and leaves whatever icon the view already held.
		try {
			int own_value = Integer.parseInt(list.get(position).getOwn_expense());
			if (own_value == 0) {
				viewholder.iv_own.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_g));
			} else {
				viewholder.iv_own.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_z));
			}
		} catch (Exception e) {
		}
		
		// Reset first, because a reused row may still have its price hidden from the item it
		// showed before.
		viewholder.layout_price.setVisibility(View.VISIBLE);
		
		// The vehicle type comes from VehicleInfo when it can be read, and otherwise from the
		// vehicle detail's own vtype. Either one equal to Value.taxi_vtype hides the price. If
		// both lookups throw, the price stays visible.
		VehicleInfo mVehicleInfo = null;
		try {
			mVehicleInfo = list.get(position).getVehicleDetail().getVehicleInfo();
		}catch(Exception e){
			
		}
		if(mVehicleInfo != null){
			int paidan_type = mVehicleInfo.getVtype();
			if(paidan_type == Value.taxi_vtype){
				viewholder.layout_price.setVisibility(View.GONE);	
			}
		}else{
			try{
				int type = list.get(position).getVehicleDetail().getVtype();
				if(type == Value.taxi_vtype){
					viewholder.layout_price.setVisibility(View.GONE);	
				}
			}catch(Exception e){
				
			}
		}

        // Runs after the taxi check, so it can hide the price again or, for codes 10, 20, 22, 23
        // and 100, force it visible even for a taxi.
        setPriceVisible(viewholder, list, position);

        String type = list.get(position).getAudit_status();
        String order_status=list.get(position).getOrder_status();
        int status = Integer.parseInt(order_status);
        // For these three codes the cancel price replaces the actual price that setPriceVisible
        // just wrote. With no price detail, or one that is not valid JSON, the row shows "0".
        if(status == 20 || status ==  23 || status ==  22 ){
            //读取实际的取消费用。
            JSONObject json_price_detail = null;
            try {
                if(list.get(position).getPrice_Detail() != null){
                    json_price_detail = new JSONObject(list.get(position).getPrice_Detail());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(json_price_detail != null){
                // The parsed object is turned back into a string so that JsonBuild can map it onto
                // OfficialPriceDetail.
                OfficialPriceDetail price_detail = (OfficialPriceDetail)new JsonBuild().getData(OfficialPriceDetail.class,json_price_detail.toString());
                viewholder.tv_price.setText(FormatUtil.onFormatPrice(price_detail.getCancelPrice()));
                viewholder.layout_price.setVisibility(View.VISIBLE);
            }else{
                viewholder.tv_price.setText("0");
                viewholder.layout_price.setVisibility(View.VISIBLE);
            }
        }

		viewholder.tv_time.setText(list.get(position).getAppoint_time());
		viewholder.tv_start
				.setText(list.get(position).getOrderDetail().start.address);
		viewholder.tv_end.setText(list.get(position).getOrderDetail().end.address);
		// Called last, so its status label and its code-100 price visibility are what the row
		// finally shows.
		getStatus(viewholder, Integer.parseInt(list.get(position).order_status),
				Integer.parseInt(list.get(position).getValuate_status()),list.get(position).getAudit_status());
		// Each touch sets the pager to no-scroll, and nothing in this class sets it back.
		// Returning false lets the touch go on to the row's normal handling.
		viewholder.layout_item.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mViewPager != null) {
					mViewPager.setNoScroll(true);
				}
				return false;
			}
		});
		return convertView;
	}

    /**
     * An audit status equal to Value.STATUS_AUDIT_NOPASS hides the price whatever the order status
     * is. Otherwise the order status code picks one of three groups, and codes outside all of them
     * leave the price untouched.
     */
    public void setPriceVisible(ViewHolder viewholder,ArrayList<OfficialOrderList> list,int position){
        String type = list.get(position).getAudit_status();
        String order_status=list.get(position).getOrder_status();
        int status = Integer.parseInt(order_status);

        if(type != null && type.equals(Value.STATUS_AUDIT_NOPASS)){
            viewholder.layout_price.setVisibility(View.GONE);
        }else{
            switch (status) {
                // These codes show the estimated price from getPrice without changing visibility,
                // so a hidden taxi price stays hidden. A null, empty or "-1" price shows "0.0".
                // For example, "-1" gives "0.0" and "35" goes through FormatUtil.onFormatPrice.
                case 0:
                case 1:
                case 2:
                case 3:
                case 6:
                case 21:
                case 24:
                {
                    String waite_price = list.get(position).getPrice();

                    if(waite_price==null || waite_price.equals("-1") || waite_price.equals("")){
                        viewholder.tv_price.setText("0.0");
                    }else{
                        viewholder.tv_price.setText(FormatUtil.onFormatPrice(waite_price));
                    }
                    break;
                }
                // These codes hide the price outright.
                case 4:
                case 5:
                {


                    viewholder.layout_price.setVisibility(View.GONE);
                    break;
                }
                case 10:
                case 20:
                case 22:
                case 23:
                case 100:
                {
                    // These codes force the price visible, even where the taxi check hid it.
                    viewholder.layout_price.setVisibility(View.VISIBLE);
                    String actualPrice=list.get(position).getActual_price();

                    // actual_price from the price detail wins; without a detail, or if it cannot
                    // be read, the getActual_price value is used.
                    if(list.get(position).getPrice_Detail()!=null){
                        //优先读取价格详情。
                        try{
                            JSONObject jsonObject=new JSONObject(list.get(position).getPrice_Detail());
                            actualPrice=jsonObject.getString("actual_price");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if(actualPrice==null || actualPrice.equals("-1") || actualPrice.equals("")){
                        viewholder.tv_price.setText("0.0");
                    }else{
                        viewholder.tv_price.setText(FormatUtil.onFormatPrice(actualPrice));
                    }

                    break;
                }

            }
        }


    }

	/**
	 * The two audit labels apply only to order status 0. Any other status, or status 0 with
	 * another audit value, falls through to the code mapping below.
	 */
	public void getStatus(ViewHolder viewholder, int order_status,
			int vauate_status,String type) {
		// Made visible on every call, since no branch below hides it.
		viewholder.layout_status.setVisibility(View.VISIBLE);
		if (order_status==0 &&  type != null && type.equals(Value.STATUS_AUDIT_NO)) {
			// The label reads "pending review", on the label2 background.
			viewholder.tv_status.setText("待审核");
			viewholder.layout_status
					.setBackgroundResource(R.drawable.icon_dd_label2);
		}else if(order_status==0 &&  type != null && type.equals(Value.STATUS_AUDIT_NOPASS)){
			// The label reads "order rejected", on the label1 background.
			viewholder.tv_status.setText("订单驳回");
			viewholder.layout_status
			.setBackgroundResource(R.drawable.icon_dd_label1);
		}else{
			// Codes 0, 1, 3, 21 and 24 share the waiting text, and codes 2, 4, 5 and 6 share the
			// in-service text. Any code not listed falls to the finished label.
			switch (order_status) {
			case 0:
			case 1:
			case 3:
				viewholder.layout_status
						.setBackgroundResource(R.drawable.icon_dd_label3);
				viewholder.tv_status.setText(R.string.order_status_wait);
				break;

			case 10:
				viewholder.layout_status
						.setBackgroundResource(R.drawable.icon_dd_label3);
				viewholder.tv_status.setText(R.string.order_status_pay);
				break;
			case 20:
			case 22:
			case 23:
				viewholder.layout_status
						.setBackgroundResource(R.drawable.icon_dd_label4);
				viewholder.tv_status.setText(R.string.order_status_cancel);
				break;
			case 21:
			case 24:
				viewholder.layout_status
						.setBackgroundResource(R.drawable.icon_dd_label3);
				viewholder.tv_status.setText(R.string.order_status_wait);
				break;
			case 2:
			case 4:
			case 5:
			case 6:
				viewholder.tv_status.setText(R.string.order_status_service);
				viewholder.layout_status
						.setBackgroundResource(R.drawable.icon_dd_label3);
				break;
			case 100:
				// This runs after setPriceVisible, so a code-100 row shows its price even when an
				// audit rejection hid it there.
				viewholder.layout_price.setVisibility(View.VISIBLE);
				// A valuate_status of 1 picks the not-yet-evaluated text, and any other value
				// picks finished. Both use label4.
				if (vauate_status == 1) {
					viewholder.layout_status
							.setBackgroundResource(R.drawable.icon_dd_label4);
					viewholder.tv_status.setText(R.string.order_status_no_evaluat);
				} else {
					viewholder.layout_status
							.setBackgroundResource(R.drawable.icon_dd_label4);
					viewholder.tv_status.setText(R.string.order_status_finish);
				}
				break;
			default:
				viewholder.layout_status
						.setBackgroundResource(R.drawable.icon_dd_label4);
				viewholder.tv_status.setText(R.string.order_status_finish);
				break;
			}
		}

	}

	/**
	 * Holds the child views found once for each inflated row; getView stores it as the row's tag.
	 */
	public class ViewHolder {
		ImageView iv_own;
		TextView tv_status;
		TextView tv_time;
		TextView tv_start;
		TextView tv_end;
		TextView order_type;
		TextView tv_price;
		ImageView ring_up;
		LinearLayout layout_status;
		LinearLayout layout_price;
		LinearLayout layout_item;
	}

}
