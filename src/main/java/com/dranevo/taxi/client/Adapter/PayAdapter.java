/*
 * Lists payment methods as rows backed by string maps, keyed by AVAILABLE, TYPE, TEXT and
 * DISCOUNT, each with a checkbox that marks a single selection. isSelected maps each row position
 * to whether it is chosen. init rebuilds it with at most one true entry, and getView reads it to
 * tick each checkbox. TYPE picks the row icon, and a weixin row not marked available gets a grey
 * icon instead.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.taxi.official.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayAdapter extends BaseAdapter{
	
	public static String AVAILABLE = "available";
	public static String TYPE = "type";
	public static String TEXT  = "text";
	public static String DISCOUNT = "discount";
	
	public static String TYPE_ALIPAY = "alipay";
	public static String TYPE_WEIXIN = "weixin";
	public static String TYPE_GWYJ   = "gongwu";
	public static String TYPE_LINE   = "line";
	
	/**
	 * Public so callers can read the choice. init fills an entry for every index from 0 to size-1.
	 * For example, with three rows, init(1) gives {0:false, 1:true, 2:false}, and an id outside
	 * the range leaves nothing selected.
	 */
	public Map<Integer,Boolean> isSelected;
	
	private List<Map<String,String>> list;
	private Context main;
	
	public PayAdapter(Context context,List<Map<String,String>> list){
		this.list = list;
		this.main = context;
		// Selects the first row by default. An empty list gives an empty map.
		init(0);
	}
	
	public void init(int id){
		isSelected = new HashMap<Integer, Boolean>();
		for(int i = 0; i < list.size(); i++){
			if(id==i){
				isSelected.put(i, true);
			}else{
				isSelected.put(i, false);
			}
		}
	}
	
	public void notifyDataSetChanged(int id){
		notifyDataSetChanged();
		// The map is rebuilt rather than edited, so any earlier choice is cleared and only id ends
		// up checked.
		init(id);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder;
		if(convertView == null){
			convertView =  LayoutInflater.from(main).inflate(R.layout.item_pay, null);
			viewholder = new ViewHolder();
			
			viewholder.iv_pay = (ImageView)convertView.findViewById(R.id.iv_pay);
			viewholder.tv_pay = (TextView)convertView.findViewById(R.id.tv_pay);
            viewholder.tv_discount = (TextView)convertView.findViewById(R.id.tv_discount);
			viewholder.cb_pay = (CheckBox)convertView.findViewById(R.id.cb_pay);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		// A row with no AVAILABLE entry keeps this false default and counts as unavailable.
		boolean available = false;
		//值为false时无效，其他值为有效。
		if(list.get(position).get(AVAILABLE)!=null){
			if(list.get(position).get(AVAILABLE).equals("false")){
				available  = false;
			}else{
				available = true;
			}
		}
		
		// TYPE is compared by calling equals on it, so every row needs one. A value outside the
		// four constants leaves the reused icon in place.
		String type = list.get(position).get(TYPE);
		if(type.equals(TYPE_ALIPAY)){
			viewholder.iv_pay.setImageResource(R.drawable.icon_zfb);
		}else if(type.equals(TYPE_WEIXIN)){
			if(available){
				viewholder.iv_pay.setImageResource(R.drawable.icon_wx);
			}else{
				//灰色图标，并由该项自身拦截点击。
				viewholder.iv_pay.setImageResource(R.drawable.icon_wx_not);
				convertView.setClickable(true);
			}
		}else if(type.equals(TYPE_GWYJ)){
			viewholder.iv_pay.setImageResource(R.drawable.icon_gw);
		}else if(type.equals(TYPE_LINE)){
			viewholder.iv_pay.setImageResource(R.drawable.icon_xj);
		}
		
		viewholder.tv_pay.setText(list.get(position).get(TEXT));
		
		// A missing or non-integer DISCOUNT, such as "9.5", stays 0 and hides the discount text. A
		// positive one is inserted as its raw string into end_pay_discount.
		int discount = 0;
		try{
			discount = Integer.parseInt(list.get(position).get(DISCOUNT));
		}catch(Exception e){}
		
		if(discount>0){
            viewholder.tv_discount.setVisibility(View.VISIBLE);
            viewholder.tv_discount.setText(String.format(main.getString(R.string.end_pay_discount),list.get(position).get(DISCOUNT)));
        }else{
            viewholder.tv_discount.setVisibility(View.GONE);
        }
		// Unboxes the stored entry, so the map needs a key for every position, which init provides
		// for the list size at the time it ran.
		viewholder.cb_pay.setChecked(isSelected.get(position));
		return convertView;
	}
    
	public class ViewHolder{
		ImageView iv_pay;
		TextView tv_pay;
		TextView tv_discount;
		public CheckBox cb_pay;
	}

}
