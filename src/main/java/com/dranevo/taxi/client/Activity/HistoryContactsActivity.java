/*
 * Lists saved contacts from ContactsDB in a swipeable list, frequent ones ("1") first and then
 * history ones ("0"), and returns the tapped contact's name and phone to the calling screen. Each
 * row is a map from database column name to string value, and the activity and its adapter share
 * that list. readAllDB rebuilds the list, while swipe delete and the clear action change the
 * database and then the list. Picking a row also updates its stored sequence before the screen
 * finishes.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.CommonContactAdapter;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.official.R;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryContactsActivity extends BaseBBXActivity implements AdapterView.OnItemClickListener {

	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;

	private ContactsDB db_contacts;

	private CommonContactAdapter mCommonContactAdapter;

	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.history_contacts);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// 设置右边文字可见
		setTitle(true, "联系人", -1, "清空");
		// The adapter is created here, and readAllDB in initData notifies it, so it must exist
		// before any data is loaded.
		mCommonContactAdapter = new CommonContactAdapter(this, list);
		mMyListView.setAdapter(mCommonContactAdapter);
		mMyListView.setOnItemClickListener(this);
		// 隐藏加载
		mMyListView.hideLoad();
		// 隐藏刷新
		mMyListView.hideRefresh();
		// layout_nodata is shown in place of the list whenever no rows remain.
		mMyListView.setEmptyView(layout_nodata);
		// 左边滑动事件
		initswipe();
	}

	@Override
	protected void initData() {
		db_contacts = new ContactsDB(this);
		readAllDB();
	}

	@Override
	public void initswipe() {
		super.initswipe();

		// 侧滑菜单项点击事件
		mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				// Menu item 0 is the only handled action. It deletes the row's database record by
				// contacts_id, removes the row at the same list position, and closes the menu
				// after a 200 ms delay.
				case 0:
					// delete
					onDelete(list.get(position).get("contacts_id"), position);
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							mMyListView.closeMenu();
						}
					}, 200);
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Deletes every contact whose collection flag is "0", that is the history entries, and
			// then reloads, so frequent contacts stay.
			onDelete("0");
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	public void readAllDB() {
		list.clear();
		// 读取常用联系人
		Cursor c = db_contacts.onQuery("1");
		Map<String, String> map;
		c.moveToFirst();
		int colunmCount;
		// The count check guards the do/while loop, which would otherwise read a row from an empty
		// cursor.
		if (c.getCount() > 0) {
			do {
				map = new HashMap<String, String>();
				colunmCount = c.getColumnCount();
				for (int i = 0; i < colunmCount; i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				list.add(map);
			} while (c.moveToNext());
		}
		c.close();

		// 读取历史联系人
		c = db_contacts.onQuery("0");
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				map = new HashMap<String, String>();
				colunmCount = c.getColumnCount();
				for (int i = 0; i < colunmCount; i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				list.add(map);
			} while (c.moveToNext());
		}
		mCommonContactAdapter.notifyDataSetChanged();

		c.close();
		db_contacts.onColse();
	}

	public void onWriteDB(String name, String tel, String collection) {
		db_contacts.onWrite(name, tel, collection);
	}

	public void onUpdate_sequence(String id, String name, String tel, String collection) {
		db_contacts.onUpdate_sequence(id, name, tel, collection);
	}

	/**
	 * 根据是否是常用联系人删除数据
	 * 
	 * @param isCollection
	 *            1.是0.不是
	 */
	public void onDelete(String isCollection) {
		db_contacts.onDeleteType(isCollection);
		readAllDB();
	}

	public void onDelete(String rowId, int position) {
		db_contacts.onDelete(rowId);
		list.remove(position);
		mCommonContactAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String contacts_id = mCommonContactAdapter.getItem(position).get("contacts_id");
		String contacts_name = mCommonContactAdapter.getItem(position).get("contacts_name");
		String contacts_tel = mCommonContactAdapter.getItem(position).get("contacts_tel");
		String contacts_collection = mCommonContactAdapter.getItem(position).get("contacts_collection");
		// The stored sequence is updated with the row's own values before the result is returned.
		onUpdate_sequence(contacts_id, contacts_name, contacts_tel, contacts_collection);
		Bundle bundle = new Bundle();
		bundle.putString("extra_contact_name", contacts_name);
		bundle.putString("extra_contact_phone", contacts_tel);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// Name and phone are passed back under extra_contact_name and extra_contact_phone,
		// together with the inherited resultCode.
		setResult(resultCode, intent);
		onfinish();
	}
}
