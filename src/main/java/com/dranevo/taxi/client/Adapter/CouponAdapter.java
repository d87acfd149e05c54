/*
 * Shows a list of coupons: the one whose id equals coupon_id gets the pressed background, expired
 * coupons show their amount in a dark color, and each row shows its expiry date or a no-expiry
 * note plus a usage type and line text from the metadata. Expire times are numeric strings in
 * seconds, with 0 meaning no expiry. isItemClick is a flag kept for callers; getView does not read
 * it.
 */
package com.dranevo.taxi.client.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.official.R;

import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private List<Coupons> list;
    private Activity main;
    private LineDB db_line;

    private boolean isItemClick = false;

    /**
     * Id of the coupon to highlight; holds 0 until setCoupon_id is called.
     */
    private int coupon_id;

    public CouponAdapter(Activity context, List<Coupons> list) {
        this.list = list;
        this.main = context;
        db_line=new LineDB(context);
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
     * Applies to rows bound after the call; visible rows change only when the list is refreshed.
     */
    public void setCoupon_id(int coupon_id){
        this.coupon_id = coupon_id;
    }

    public boolean getItemClick() {
        return isItemClick;
    }

    public void setItemClick(boolean isItemClick) {
        this.isItemClick = isItemClick;
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(main).inflate(R.layout.listitem_coupon, null);
            viewholder = new ViewHolder();

            viewholder.layout_top = (LinearLayout) convertView.findViewById(R.id.layout_top);
            viewholder.sum = (TextView) convertView.findViewById(R.id.sum);
            viewholder.fuhao = (TextView) convertView.findViewById(R.id.fuhao);
            viewholder.type = (TextView) convertView.findViewById(R.id.type);
            viewholder.line = (TextView) convertView.findViewById(R.id.line);
            viewholder.expire_time = (TextView) convertView.findViewById(R.id.expire_time);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // The matching coupon gets yhq_bg_down and every other row resets to the selector, which
        // recycled rows need.
        if(coupon_id == list.get(position).getId()){
            viewholder.layout_top.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.yhq_bg_down));
        }else{
            viewholder.layout_top.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.selector_yhj));
        }

        // Expire time is in seconds, so it is multiplied by 1000 before comparing with the current
        // time in milliseconds. Example: a value of 1000 becomes 1,000,000 ms, earlier than now,
        // so the amount turns dark; a value of 0 is excluded and keeps the normal color. A
        // non-numeric value throws NumberFormatException.
        if(Long.parseLong(list.get(position).getExpire_time())*1000<new Date().getTime()&&Long.parseLong(list.get(position).getExpire_time())!=0){
            viewholder.sum.setTextColor(main.getResources().getColor(R.color.dark_notes));
            viewholder.fuhao.setTextColor(main.getResources().getColor(R.color.dark_notes));
        }else{
            viewholder.sum.setTextColor(main.getResources().getColor(R.color.btn_nor));
            viewholder.fuhao.setTextColor(main.getResources().getColor(R.color.btn_nor));
        }

        // 0 shows the no-expiry label; any other value is formatted by DateFormat.onCNTime.
        if(Long.parseLong(list.get(position).getExpire_time())==0){
            viewholder.expire_time.setText(main.getString(R.string.line_expire_time)+main.getString(R.string.line_expire_no));
        }else{
            viewholder.expire_time.setText(main.getString(R.string.line_expire_time) + DateFormat.onCNTime(Long.parseLong(list.get(position).getExpire_time())));
        }
        // Concatenating with an empty string passes the sum as text rather than as a number.
        viewholder.sum.setText(""+list.get(position).getSum());
        // Type and line text come from the metadata; without it they are cleared.
        if(list.get(position).getMetadata()!=null){
            viewholder.type.setText(getType(list.get(position).getMetadata().getUsabletype()));
            viewholder.line.setText(list.get(position).getLine_CN());
        }else{
            viewholder.type.setText("");
            viewholder.line.setText("");
        }
        return convertView;
    }

    /**
     * Maps a usage type code to its label: 1, 2, 4 and 8 have their own strings, while -1 and any
     * other number give the line_type_all label. Example: "4" gives line_type_kj. Null or
     * non-numeric input fails to parse and yields an empty string.
     */
    public String getType(String order_type) {
        String s = "";
        int type = 0;
        try {
            type = Integer.parseInt(order_type);
        } catch (Exception e) {
            return s;
        }
        switch (type) {
            case 1:
                s = main.getString(R.string.line_type_pc);
                break;
            case 2:
                s = main.getString(R.string.line_type_bc);
                break;
            case 4:
                s = main.getString(R.string.line_type_kj);
                break;
            case 8:
                s = main.getString(R.string.line_type_sn);
                break;
            case -1:
                s = main.getString(R.string.line_type_all);
                break;
            default:
                s = main.getString(R.string.line_type_all);
                break;
        }
        return s;
    }
    public class ViewHolder {
        public LinearLayout layout_top;
        TextView sum,fuhao,type,line,expire_time;
    }
}
