/*
 * Binds address rows to a list view in one of three modes chosen by type: reverse-geocoded points
 * from the map SDK, searched points, or saved address rows held as string maps. In collect mode,
 * each row's checkbox toggles a favourite flag. The listener set in getView writes that flag to
 * both AddressDB and the row's map, then reports the result through mHandler as a short toast.
 * Only the four-argument constructor supplies the database and the map list.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class EditAddressAdapter extends BaseAdapter{
	/**
	 * Only TYPE_COLLECT reads list_address; the other two modes read list, and TYPE_GEOCODER also
	 * highlights its first row.
	 */
	public static final int TYPE_GEOCODER = 0;//地址反向解析
	public static final int TYPE_SEARCH = 1; //地址搜索
	public static final int TYPE_COLLECT = 2;//收藏
	
	/**
	 * what codes sent to mHandler, each mapped to one toast in handleMessage.
	 */
	private final int MSG_COLLECTFULL = 0;
	private final int MSG_COLLECT = 1;
	private final int MSG_HISTORY = 2;
	
	private Context main;
	private List<PoiInfo> list = new ArrayList<PoiInfo>();
	private List<Map<String, String>> list_address ;
	private int type = 2;
	private AddressDB db_address;

	/**
	 * Leaves db_address and list_address null, so rows come only from list.
	 */
	public EditAddressAdapter(Context context, List<PoiInfo> list, int type){
		this.list = list;
		main = context;
		this.type = type;
	}
	
	/**
	 * The type parameter is not stored, so type keeps its initial value 2 (TYPE_COLLECT) and every
	 * row is read from list_address.
	 */
	public EditAddressAdapter(Context context,List<Map<String, String>> list_address,int type,AddressDB db_address){
		this.list_address = list_address;
		main  = context;
		this.db_address = db_address;
	}
	@Override
	public int getCount() {
		// A null source list yields 0 rows instead of throwing.
		int count = 0;
		if(type == TYPE_COLLECT){
			if(list_address!=null){
				count = list_address.size();
			}
		}else{
			if(list != null){
				count = list.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		// Returns a Map in collect mode and a PoiInfo otherwise, so callers must cast according to
		// the mode.
		if(type == TYPE_COLLECT){
			obj = list_address.get(position);
		}else{
			obj = list.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// The holder is cached in the view's tag so recycled rows skip the findViewById lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(main).inflate(R.layout.item_editaddress, null);
			viewholder = new ViewHolder();
			viewholder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			viewholder.tv_current = (TextView)convertView.findViewById(R.id.tv_current);
			viewholder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
			viewholder.cb_collection = (CheckBox)convertView.findViewById(R.id.cb_collection);
			// Visibility is set only at inflation, which is enough because nothing reassigns type
			// after construction.
			if(type!=TYPE_COLLECT){
				viewholder.cb_collection.setVisibility(View.INVISIBLE);
			}
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		
		if(type == TYPE_COLLECT){
			// A row counts as a favourite only when address_collection is exactly "1"; a row map
			// without that key throws NullPointerException here.
			if(list_address.get(position).get("address_collection").equals("1")){
				viewholder.cb_collection.setChecked(true);
			}else{
				viewholder.cb_collection.setChecked(false);
			}
			viewholder.tv_name.setText(list_address.get(position).get("address_name"));
			viewholder.tv_address.setText(list_address.get(position).get("address_address"));
			viewholder.tv_current.setVisibility(View.GONE);
		}else{
			viewholder.tv_name.setText(list.get(position).name);
			viewholder.tv_address.setText(list.get(position).address);
			viewholder.tv_address.setVisibility(View.VISIBLE);
			// In geocoder mode row 0 is shown as the current location, with a blue name and the
			// tv_current label; every other row resets both, since a recycled view may still carry
			// them.
			if(type == TYPE_GEOCODER && position == 0){
				viewholder.tv_name.setTextColor(main.getResources().getColor(R.color.blue));
				viewholder.tv_current.setVisibility(View.VISIBLE);
			}else{
				viewholder.tv_name.setTextColor(main.getResources().getColor(R.color.black));
				viewholder.tv_current.setVisibility(View.GONE);
			}
		}
		
		// The listener is replaced on every bind so it captures this row's position. It is
		// attached after the setChecked calls above, so those calls reach the previous row's
		// listener, where the isPressed check stops them.
		viewholder.cb_collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton v,
					boolean isCheck) {
				// Only touch-driven changes are acted on; programmatic setChecked calls, such as
				// the delayed uncheck below, write nothing.
				if(v.isPressed()){
					if(isCheck){
						if(db_address.isCollectCountFull(main)){
							// When the favourite count is full, the box is unchecked again after
							// 200 ms and a toast shows the limit from db_address.count_collect.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									v.setChecked(false);
								}
							}, 200);
							mHandler.sendEmptyMessage(MSG_COLLECTFULL);
						}else{
							// The database and the in-memory map are updated together, so a later
							// rebind shows the same state that was stored.
							onUpdateDB(list_address.get(position).get("address_id"), "1");
							list_address.get(position).put("address_collection", "1");
							mHandler.sendEmptyMessage(MSG_COLLECT);
						}
					}else{
						onUpdateDB(list_address.get(position).get("address_id"), "0");
						list_address.get(position).put("address_collection", "0");
						mHandler.sendEmptyMessage(MSG_HISTORY);
					}
				}
			}
		});
		
			return convertView;
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the adapter, and the toasts run there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_COLLECTFULL:
				Toast.makeText(main, "最多保存"+ db_address.count_collect+"个常用地址", Toast.LENGTH_SHORT).show();
				break;
			case MSG_COLLECT:
				Toast.makeText(main, "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case MSG_HISTORY:
				Toast.makeText(main, "取消收藏", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Passes the row's address_id and the new flag, "1" to collect or "0" to clear, to
	 * AddressDB.onUpdate.
	 */
	public void onUpdateDB(String rowId,String collection){
		db_address.onUpdate(rowId, collection);
	}

	/**
	 * Views of one inflated row, kept in the row's tag.
	 */
	public class ViewHolder {
		TextView tv_name;
		TextView tv_current;
		TextView tv_address;
		CheckBox cb_collection;
	}
}
