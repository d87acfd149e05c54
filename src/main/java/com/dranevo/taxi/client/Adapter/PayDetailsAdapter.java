/*
 * Shows a price breakdown whose rows are string maps holding a name, an amount, and a type of
 * TYPE_REDUCE for a reduction or TYPE_PRICE for a charge. getView shows reductions in red with a
 * minus sign and charges in the light text colour. Zero amounts are hidden unless
 * setMoneyVisible(true) has been called before the rows are drawn. getTotalReduce and
 * getTotalPrice each sum one kind of amount over the whole list.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

public class PayDetailsAdapter extends BaseAdapter
{
	public static final String PAYDETAIL_MONEY="paydetail_money";
	public static final String PAYDETAIL_NAME="paydetail_name";
	public static final String PAYDETAIL_TYPE="paydetail_type";
	public static final String TYPE_REDUCE="0";
	public static final String TYPE_PRICE="1";
	private List<Map<String,String>> list;
	private Context main;
	/**
	 * Starts false, so zero amounts are hidden until a caller asks for them.
	 */
	private boolean isMoneyVisible;
	public PayDetailsAdapter(Context context,List<Map<String,String>> list){
		this.isMoneyVisible=false;
		this.list = list;
		this.main = context;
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
	/**
	 * Only rows drawn afterwards see the new value; existing rows change on the next refresh.
	 */
	public void setMoneyVisible(boolean isMoneyVisible){
		this.isMoneyVisible=isMoneyVisible;
	}
	/**
	 * Every row's amount is parsed, charges included, but only reductions are added. For example,
	 * rows (0,"2.5"), (1,"30") and (0,"1") give 3.5 here and 30 from getTotalPrice. A type that is
	 * neither constant counts toward neither total.
	 */
	public double getTotalReduce(){
		double money=0;
		for(int i=0;i<list.size();i++){
			String type=list.get(i).get(PayDetailsAdapter.PAYDETAIL_TYPE);
			double money_every=Double.parseDouble(list.get(i).get(PAYDETAIL_MONEY));
			if(type.equals(TYPE_REDUCE)){
				money+=money_every;
			}
		}
		return money;
	}
	public double getTotalPrice(){
		double price=0;
		for(int i=0;i<list.size();i++){
			String type=list.get(i).get(PayDetailsAdapter.PAYDETAIL_TYPE);
			double money_every=Double.parseDouble(list.get(i).get(PAYDETAIL_MONEY));
			if(type.equals(TYPE_PRICE)){
				price+=money_every;
			}
		}
		return price;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder;
		if(convertView == null){
			convertView =  LayoutInflater.from(main).inflate(R.layout.item_paydetail, null);
			viewholder = new ViewHolder();
			viewholder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			viewholder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
            viewholder.layout_money=(RelativeLayout)convertView.findViewById(R.id.layout_money);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		
		viewholder.tv_name.setText(list.get(position).get(PAYDETAIL_NAME));
		String type=list.get(position).get(PayDetailsAdapter.PAYDETAIL_TYPE);
		// Each row needs a PAYDETAIL_TYPE and a PAYDETAIL_MONEY that parses as a double.
		double money=Double.parseDouble(list.get(position).get(PAYDETAIL_MONEY));

		// A type matching neither constant leaves the colour and text the reused view already had.
		if(type.equals(TYPE_REDUCE)){
			viewholder.tv_money.setTextColor(main.getResources().getColor(R.color.red));
			viewholder.tv_money.setText(String.format(main.getResources().getString(R.string.price), "-"+FormatUtil.onFormatDecimal(money)));
		}else if(type.equals(TYPE_PRICE)){
			viewholder.tv_money.setTextColor(main.getResources().getColor(R.color.text_light));
			viewholder.tv_money.setText(String.format(main.getResources().getString(R.string.price), FormatUtil.onFormatDecimal(money)));
		}
		//如果money为0，则默认不显示，除非通过setMoneyVisible设置为显示。
		if(money==0){
			if(isMoneyVisible){
				viewholder.layout_money.setVisibility(View.VISIBLE);
			}else{
				viewholder.layout_money.setVisibility(View.GONE);
			}
		}else{
			viewholder.layout_money.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	public class ViewHolder{
		RelativeLayout layout_money;
		TextView tv_name;
		TextView tv_money;
	}

	
}
