/*
 * Shows a list of pickup and drop-off address pairs and lets the user append more. The list starts
 * with the pair passed in the launching intent. initView seeds the shared list from the extras
 * read in onCreate and attaches a footer whose add row launches AddDifferentAddressActivity.
 * onActivityResult appends a new entry when every returned extra is non-empty. The adapter renders
 * the same list object, so each append appears after notifyDataSetChanged, and initswipe gives
 * every row a swipe-out delete button.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.official.R;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@package com.dranevo.taxi.client.Activity.Address
 *@comment 不同地点上下车
 */
public class DifferentAddressActivity extends BaseBBXActivity {

	/**
	 * Add row inside the list footer; it is found in initView and routes its clicks to onClick.
	 */
	private RelativeLayout add;
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	private DifferentAddressAdapter mDifferentAddressAdapter;

	/**
	 * Rows shared with the adapter; each map uses the keys setout, destination and tel, which
	 * getView reads back.
	 */
	private List<Map<String, String>> list;

	private String setout_string;
	private String destination_string;
	private String telephone_string;

	/**
	 * Sent as the request code in onClick and compared against the result code in
	 * onActivityResult, so a returned result of 0 is the one that gets handled.
	 */
	public static final int RESULT_CODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.differentaddress);
		super.onCreate(savedInstanceState);
		setTitle("不同地点上下车");

		setout_string = this.getIntent().getStringExtra("setout");
		destination_string = this.getIntent().getStringExtra("destination");
		telephone_string = this.getIntent().getStringExtra("telephone");

		initswipe();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			startActivityForResult(new Intent(this,
					AddDifferentAddressActivity.class), RESULT_CODE);
			break;

		default:
			break;
		}
	}

	/**
	 * Binds each row map to listitem_differentaddress; the item id is simply the position.
	 */
	class DifferentAddressAdapter extends BaseAdapter {
		public class ViewHolder {
			TextView id;
			TextView setout;
			TextView destination;
			TextView telephone;
		}

		private List<Map<String, String>> list;
		private Activity main;
		public DifferentAddressAdapter(Activity context, List<Map<String, String>> list) {
			this.list = list;
			main = context;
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
			// Views are inflated once per row object and their four text views are cached in a
			// ViewHolder tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(main).inflate(
						R.layout.listitem_differentaddress, null);
				viewholder = new ViewHolder();
				viewholder.id = (TextView) convertView.findViewById(R.id.id);
				viewholder.setout = (TextView) convertView
						.findViewById(R.id.setout);
				viewholder.destination = (TextView) convertView
						.findViewById(R.id.destination);
				viewholder.telephone = (TextView) convertView
						.findViewById(R.id.telephone);
				convertView.setTag(viewholder);
			} else
				viewholder = (ViewHolder) convertView.getTag();
			// The label is one-based: position 0 shows 地址1 and position 2 shows 地址3.
			viewholder.id.setText("地址" + (position + 1));
			viewholder.setout.setText(list.get(position).get("setout"));
			viewholder.destination
					.setText(list.get(position).get("destination"));
			viewholder.telephone.setText(list.get(position).get("tel"));
			return convertView;
		}
	}

	@Override
	public void initswipe() {

		// Builds one red delete item per row, 85 dp wide, with an 18 size white title.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackgroundColor(getResources().getColor(
						R.color.red));
				// set item width
				openItem.setWidth(dp2px(85));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		mMyListView.setMenuCreator(creator);
		mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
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
	 * Converts density-independent pixels using the display density and truncates the result; at
	 * density 2.0 dp2px(85) gives 170, and at 1.5 it gives 127.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode; any other result goes straight to the
		// superclass.
		switch (resultCode) {
		case RESULT_CODE:
			if (data != null) {
				String name = data.getStringExtra("name");
				String tel = data.getStringExtra("tel");
				String setout_longitude = data
						.getStringExtra("setout_longitude");
				String setouts_latitude = data
						.getStringExtra("setouts_latitude");
				String setout_address = data.getStringExtra("setout_address");
				String destination_longitude = data
						.getStringExtra("destination_longitude");
				String destination_latitude = data
						.getStringExtra("destination_latitude");
				String destination_address = data
						.getStringExtra("destination_address");

				// All eight extras must be non-empty, but only the two addresses and tel are
				// stored; the name and coordinates only decide whether the append happens.
				if (!name.equals("") && !tel.equals("")
						&& !setout_longitude.equals("")
						&& !setouts_latitude.equals("")
						&& !setout_address.equals("")
						&& !destination_longitude.equals("")
						&& !destination_latitude.equals("")
						&& !destination_address.equals("")) {
					Map<String, String> Map = new HashMap<String, String>();
					Map.put("setout", setout_address);
					Map.put("destination", destination_address);
					Map.put("tel", tel);
					// Appending to the shared list and then notifying the adapter makes the new
					// row appear at the end as 地址N, above the footer.
					list.add(Map);
					mDifferentAddressAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initView() {
		// The first row comes from the setout, destination and telephone extras read in onCreate.
		list = new ArrayList<Map<String, String>>();
		Map<String, String> Map = new HashMap<String, String>();
		Map.put("setout", setout_string);
		Map.put("destination", destination_string);
		Map.put("tel", telephone_string);
		list.add(Map);

		mDifferentAddressAdapter = new DifferentAddressAdapter(this, list);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View footer = inflater.inflate(R.layout.list_footer, null);
		// The footer is added before setAdapter, which older ListView versions require, and is
		// marked not selectable so tapping it does not count as an item click.
		mMyListView.addFooterView(footer, null, false);
		mMyListView.setAdapter(mDifferentAddressAdapter);
		add = (RelativeLayout) footer.findViewById(R.id.add);
		// Clicks go to onClick, which starts the add screen for a result.
		add.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void desotryItems() {
	}

}
