/*
 * Lists the user's saved addresses from a local AddressDB and lets the user add, edit and
 * swipe-delete them. initView creates the handler, database, list and adapter that initData and
 * the swipe menu then use, so it must run first. Adds and edits go through EditAddressActivity.
 * Its result is written to the database, and then the whole list is reread. After each change,
 * notifyDataSetChanged refreshes the adapter and shows the empty-state layout when no rows remain.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.AddressAdapter;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.official.R;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseBBXActivity implements
		AdapterView.OnItemClickListener {

	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	private AddressAdapter mAddressAdapter;

	/**
	 * The adapter's backing list. It is cleared and refilled in place rather than replaced, so the
	 * adapter always sees the current rows.
	 */
	List<Map<String, String>> list;
	private AddressDB db_address;
	/**
	 * Message code that mHandler turns into the limit toast.
	 */
	public final int COLLECTFULL = 0;
	/**
	 * Id of the row last tapped for editing. onUpdate writes to this row when the edit result
	 * comes back.
	 */
	private String address_id;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.address);
		super.onCreate(savedInstanceState);
		setTitle(true, "常用地址", -1, "新增");
	}

	public void readAllDB() {
		list.clear();
		// Replaces the contents with every row readAllDB returns for "1", the same value onWrite
		// and onUpdate pass as their last argument.
		list.addAll(db_address.readAllDB(this, "1", ""));
		notifyDataSetChanged(mAddressAdapter);
	}

	public void readADB() {
		// Inserts the single row returned by readADB at the top, then calls onColse on the
		// database.
		list.add(0, db_address.readADB());
		notifyDataSetChanged(mAddressAdapter);
		db_address.onColse();
	}

	public void onWriteDB(String name, String city, String address,
			String longitude, String latitude) {
		// When isCollectCountFull reports true, nothing is written, and the handler shows the
		// limit toast instead.
		if (db_address.isCollectCountFull(this)) // 检查是否超过上限
			mHandler.sendEmptyMessage(COLLECTFULL);
		else {

			// The coordinate strings come from String.valueOf of a double (0.0 when the extra is
			// missing), so parseDouble can turn them back into numbers.
			db_address.onWrite(name, city, address,
					Double.parseDouble(longitude),
					Double.parseDouble(latitude), "1");
			readAllDB();
		}
	}

	

	public void onUpdate(String name, String city, String address,
			String longitude, String latitude) {
		// Rewrites the row saved in address_id. Unlike onWrite, the coordinates are passed on as
		// strings and no limit check is made.
		db_address.onUpdate(address_id, name, city, address, longitude,
				latitude, "1");
		readAllDB();
	}

	public void clearDB(String rowid) {
		// Deletes the row from the database only; the caller must remove the list entry itself.
		db_address.onDelete(rowid);
	}

	/**
	 * 初始化滑动控件
	 */
	@Override
	public void initswipe() {
		// Each row gets one red delete item 65dp wide, so index 0 in onMenuItemClick is always
		// delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackgroundColor(getResources().getColor(R.color.red));
				// set item width
				openItem.setWidth(dp2px(65));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};

		// set creator
		mMyListView.setMenuCreator(creator);

		// listener item click event
		mMyListView
				.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							// delete
							clearDB(list.get(position).get("address_id"));
							list.remove(position);
							notifyDataSetChanged(mAddressAdapter);
							Toast.makeText(AddressActivity.this, "删除成功",
									Toast.LENGTH_SHORT).show();
							// The open swipe menu is closed 200 ms after the list refresh.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									mMyListView.closeMenu();

								}
							}, 200);
							break;
						}
					}
				});

		// set SwipeListener
		mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});
	}

	/**
	 * dp转px
	 * 
	 * @param dp
	 * @return
	 */
	private int dp2px(int dp) {
		// Uses the screen density: 65dp at density 2.0 gives 130 px, and the cast drops any
		// fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// requestCode and resultCode are inherited fields. Adding uses requestCode and editing
			// uses requestCode2, so onActivityResult can tell the two apart.
			startActivityForResult(new Intent(AddressActivity.this,
					EditAddressActivity.class).putExtra(
					"extra_editaddress", 5), requestCode);
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void initView() {
		handler = new Handler();
		db_address = new AddressDB(this);
		list = new ArrayList<Map<String, String>>();
		mAddressAdapter = new AddressAdapter(this, list);
		mMyListView.setAdapter(mAddressAdapter);
		mMyListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// 读取常用地址
		readAllDB();
		initswipe();
	}
	
	@Override
	protected void desotryItems() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches require the same resultCode, and missing coordinate extras become 0.0.
		if (requestCode == this.requestCode
				&& resultCode == this.resultCode) { // 添加成功
			if (data != null) {
				String name = data.getStringExtra("address_name");
				String city = data.getStringExtra("address_city");
				String address = data.getStringExtra("address_address");
				String longitude = String.valueOf(data.getDoubleExtra(
						"address_longitude", 0.0));
				String latitude = String.valueOf(data.getDoubleExtra(
						"address_latitude", 0.0));

				onWriteDB(name, city, address, longitude, latitude);
			}
		} else if (requestCode == this.requestCode2
				&& resultCode == this.resultCode) { // 编辑成功
			if (data != null) {
				String name = data.getStringExtra("address_name");
				String city = data.getStringExtra("address_city");
				String address = data.getStringExtra("address_address");
				String longitude = String.valueOf(data.getDoubleExtra(
						"address_longitude", 0.0));
				String latitude = String.valueOf(data.getDoubleExtra(
						"address_latitude", 0.0));

				onUpdate(name, city, address, longitude, latitude);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void notifyDataSetChanged(BaseAdapter adaper) {
		adaper.notifyDataSetChanged();
		onisShowNodata(adaper);
	}

	public void onisShowNodata(BaseAdapter adaper) {
		// The empty-state layout is visible exactly when the adapter count is 0.
		if (adaper.getCount() == 0) {
			layout_nodata.setVisibility(View.VISIBLE);
		} else {
			layout_nodata.setVisibility(View.GONE);
		}
	}

	/**
	 * 进入编辑
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id is saved before the editor opens, because the returned intent only carries
		// the new values, not which row was edited.
		address_id = list.get(position).get("address_id");
		startActivityForResult(new Intent(AddressActivity.this,
				EditAddressActivity.class).putExtra(
				"extra_editaddress", 5), requestCode2);
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs there and can show the toast.
	 * count_collect supplies the number shown in the message.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COLLECTFULL: // 常用地址已满
				Toast.makeText(AddressActivity.this.context,
						"最多保存" + db_address.count_collect + "个常用地址", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
