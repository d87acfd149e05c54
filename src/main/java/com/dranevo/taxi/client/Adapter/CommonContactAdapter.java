/*
 * Lists contacts held as string maps and lets the user mark one: the checkbox state lives in the
 * map's contacts_collection value, "1" or "0", and each user toggle writes the new value both to
 * the map and to ContactsDB through onUpdate.
 */
package com.dranevo.taxi.client.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

public class CommonContactAdapter extends BaseAdapter{

	private List<Map<String,String>> list;
	private Activity main;
	private ContactsDB db_contacts;

	public CommonContactAdapter(Activity context,List<Map<String,String>> list) {
		this.list = list;
		this.main = context;
		db_contacts=new ContactsDB(main);
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return list != null?list.size():0;
	}

	@Override
	public Map<String,String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position,View convertView,ViewGroup parent) {
		ViewHolder viewholder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(main).inflate(R.layout.listitem_commoncontact, null);
			viewholder = new ViewHolder();

			viewholder.name = (TextView) convertView.findViewById(R.id.name);
			viewholder.telephone = (TextView) convertView.findViewById(R.id.telephone);
			viewholder.cb_collection=(CheckBox)convertView.findViewById(R.id.cb_collection);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}

		viewholder.name.setText(list.get(position).get("contacts_name"));
		viewholder.telephone.setText(list.get(position).get("contacts_tel"));
		// Each map must hold contacts_collection, since equals is called on it; only "1" shows as
		// checked. This runs before the new listener is attached, so it fires whatever listener a
		// recycled view still holds.
		viewholder.cb_collection.setChecked(list.get(position).get("contacts_collection").equals("1"));
		viewholder.cb_collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isCheck){
				// isPressed filters out those programmatic changes, so only a touch by the user
				// updates the map and the database.
				if(v.isPressed()){
					list.get(position).put("contacts_collection", isCheck?"1":"0");
					if(isCheck) {
						// The stored flag matches isCheck, "1" when checked and "0" otherwise,
						// sent with the row's id, name and phone.
						onUpdate(list.get(position).get("contacts_id"),
								list.get(position).get("contacts_name"),
								list.get(position).get("contacts_tel"),"1");
					}else {
						onUpdate(list.get(position).get("contacts_id"),
								list.get(position).get("contacts_name"),
								list.get(position).get("contacts_tel"),"0");
					}
				}
			}
		});
		return convertView;
	}

	public class ViewHolder{
		TextView name,telephone;
		CheckBox cb_collection;
	}

	public void onUpdate(String id,String name,String tel,String collection){
		db_contacts.onUpdate(id, name, tel, collection);
	}

}
