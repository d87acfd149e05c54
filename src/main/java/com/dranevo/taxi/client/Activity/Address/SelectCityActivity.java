/*
 * Lets the user pick a city from an indexed list or by typing a search filter, then finishes and
 * returns the choice as extra_is_detail and extra_city under RESULT_CANCELED. initData loads the
 * city data from the application in one of three ways. It asks ToCity for the in-city list, or
 * reuses the lists the application already holds, or starts MyLineTask and waits for onLineFinish,
 * which picks a ToCity loader by intentType. onCityComplite, reached through the registered event
 * handler, rebuilds the city adapter from the application's lists, and onDestroy removes every
 * listener registered here.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.Chat.SearchCityAdapter;
import com.dranevo.taxi.client.Adapter.City.CityAdapter;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.DB.CityDB;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyLineTask;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.City.BladeView;
import com.dranevo.taxi.client.widget.City.PinnedHeaderListView;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @package com.dranevo.taxi.client.Activity.Address
 * @comment 选择城市 (搜索城市、定位大城市)
 */
public class SelectCityActivity extends BaseBBXActivity implements
		TextWatcher, View.OnClickListener, MyApplication.EventHandler,
		MyApplication.OnLocationResultListener,
		MyLineTask.OnLineFinishListener {

	private Map<String, List<City>> mMap;// 城市/组 列表
	private List<City> mCities;
	List<City> cityList = new ArrayList<City>();
	@InjectView(R.id.search_list)
	ListView mSearchListView;// 搜索结果列表
	@InjectView(R.id.ib_clear_text)
	ImageButton mClearSearchBtn;// 清理
	private SearchCityAdapter mSearchCityAdapter;// 搜索适配器
	@InjectView(R.id.city_content_container)
	View mCityContainer;// listview布局 根
	@InjectView(R.id.search_edit)
	EditText mSearchEditText;// 搜索栏
	@InjectView(R.id.citys_bladeview)
	BladeView mLetter;// 索引条
	@InjectView(R.id.search_content_container)
	View mSearchContainer;// 搜索listView 根
	private InputMethodManager mInputMethodManager;// 键盘
	@InjectView(R.id.citys_list)
	PinnedHeaderListView mCityListView;// 城市listview
	private CityDB db;
	private LineDB db_line;
	private List<String> mSections;
	private List<Integer> mPositions;
	private Map<String, Integer> mIndexer;
	private CityAdapter mCityAdapter;
	public static final int SELECTCITY_RESULT_CODE = 10;
	private int intentType;// 1.当前城市上车 2.当前城市目的地
							// 3.起点城市到终点城市上车 4.起点城市到终点城市终点
	private String start_address_name = "";
	/**
	 * Read from extra_incity in initView; when true, initData loads the in-city list and skips the
	 * cached and online paths.
	 */
	private boolean isInCity=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pinnedheader_listview);
		super.onCreate(savedInstanceState);
		this.setTitle(getString(R.string.title_city));

	}

	/**
	 * 获取城市信息
	 */
	private void startActivity(City city) {
		// Returns the chosen City as the city extra with RESULT_OK and closes the screen.
		Intent i = new Intent();
		i.putExtra("city", city);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * 搜索监听
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 文字开始改变
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A fresh search adapter over mCities is built on every change, so filtering always starts
		// from the full list.
		mSearchCityAdapter = new SearchCityAdapter(this, mCities);
		mSearchListView.setAdapter(mSearchCityAdapter);
		mSearchListView.setTextFilterEnabled(true);
		// Empty text, or no cities to search, brings back the city list and hides the clear
		// button; otherwise the search list is shown and filtered by the typed text.
		if (mCities.size() < 1 || TextUtils.isEmpty(s)) {
			mCityContainer.setVisibility(View.VISIBLE);
			mSearchContainer.setVisibility(View.INVISIBLE);
			mClearSearchBtn.setVisibility(View.GONE);
		} else {
			mClearSearchBtn.setVisibility(View.VISIBLE);
			mCityContainer.setVisibility(View.INVISIBLE);
			mSearchContainer.setVisibility(View.VISIBLE);
			mSearchCityAdapter.getFilter().filter(s);
		}
	}

	/**
	 * 文字改变后
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text:
			// Acts only when there is text. Clearing it fires onTextChanged with empty text, which
			// switches back to the city list, and then the keyboard is hidden.
			if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
				mSearchEditText.setText("");
				mInputMethodManager.hideSoftInputFromWindow(
						mSearchEditText.getWindowToken(), 0);
			}
			break;

		default:
			// Other ids go to the base class handler.
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the callbacks set in initView and getOnLine. The MyLineTask listener is
		// static, so clearing it keeps a later task completion from reaching this destroyed
		// activity.
		mApplication.removeEventHandler(this);
		mApplication.removeOnLocationResultListener(this);
		MyLineTask.setOnLineFinishListener(null);
	}

	/**
	 * 城市列表获取完成
	 */
	@Override
	public void onCityComplite() {
		// Same steps as the cached branch of initData: take the application's city list, sections,
		// map, positions and indexer. Then install a new adapter that also serves as the scroll
		// listener and the pinned header source.
		mCities = mApplication.getCityList();
		mSections = mApplication.getSections();
		mMap = mApplication.getMap();
		mPositions = mApplication.getPositions();
		mIndexer = mApplication.getIndexer();
		mCityAdapter = new CityAdapter(this, mCities, mMap, mSections,
				mPositions);
		mCityListView.setAdapter(mCityAdapter);
		mCityListView.setOnScrollListener(mCityAdapter);
		mCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.biz_plugin_weather_list_group_item, mCityListView,
				false));
	}

	@Override
	public void onNetChange() {
	};

	@Override
	public void onLocationResult(BDLocation location) {
	};

	@Override
	public void onLocationResult(ReverseGeoCodeResult reverseGeoCodeResult) {
	};

	@Override
	public void onLocationFail(boolean isnet) {
	};

	@Override
	protected void initView() {
		Intent intent = this.getIntent();
		// getExtras must be non-null here; the launcher is expected to pass extra_incity,
		// extra_editaddress and address_name.
		isInCity=intent.getExtras().getBoolean("extra_incity");
		mApplication.setEventHandler(this);
		db_line = new LineDB(this);


		// 定位 获取城市列表
		if (mApplication.loctionCity == null
				|| mApplication.loctionCity.equals("")
				|| mApplication.loctionType.equals("")) {
			mApplication.setOnLocationResultListener(this);
			mApplication.onStartLocation();
		}

		mSearchEditText.addTextChangedListener(this);
		mClearSearchBtn.setOnClickListener(this);
		mCityListView.setEmptyView(findViewById(R.id.tv_nocity));
		mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				// Letters with no indexer entry are ignored, since unboxing a null position for
				// setSelection would throw.
				if (mIndexer.get(s) != null) {
					mCityListView.setSelection(mIndexer.get(s));
				}
			}
		});
		mLetter.setVisibility(View.GONE);
		mSearchListView.setEmptyView(findViewById(R.id.search_empty));
		mSearchContainer.setVisibility(View.GONE);
		mSearchListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mInputMethodManager.hideSoftInputFromWindow(
						mSearchEditText.getWindowToken(), 0);
				// Returns false so the list still receives the touch for scrolling and item clicks
				// after the keyboard is hidden.
				return false;
			}
		});
		// 城市列表 点击事件
		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The result carries strings, not the City object: is_detail and the city name go
				// back under RESULT_CANCELED, and the screen exits with a slide to the right.
				bundle.putString("extra_is_detail", mCityAdapter.getItem(position)
						.getIs_detail());
				bundle.putString("extra_city", mCityAdapter.getItem(position)
						.getCity());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_CANCELED, intent);
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		// 搜索列表 点击事件
		mSearchListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Toast.makeText(SelectCityActivity.this,
								mSearchCityAdapter.getItem(position).getCity(),
								Toast.LENGTH_LONG).show();

						Bundle bundle = new Bundle();
						bundle.putString("extra_is_detail",
								mSearchCityAdapter.getItem(position).getIs_detail());
						bundle.putString("extra_city", mSearchCityAdapter.getItem(position)
								.getCity());
						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(RESULT_CANCELED, intent);
						finish();
						overridePendingTransition(0, R.anim.base_slide_right_out);
						
					}
				});
		// intentType selects the loader in onLineFinish; a missing key gives 0, which matches no
		// case and loads nothing.
		intentType = intent.getExtras().getInt("extra_editaddress");
		start_address_name = intent.getExtras().getString("address_name");
	}

	@Override
	protected void initData() {
		db = mApplication.getCityDB();
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Three sources are tried in order: the in-city list when isInCity is set, then the
		// application's cached lists once they are complete, and otherwise an empty adapter while
		// the line task runs.
		if(isInCity){
			ToCity.setInCityList(this);
		}else if (mApplication.isCityListComplite()) {
				mCities = mApplication.getCityList();
				mSections = mApplication.getSections();
				mMap = mApplication.getMap();
				mPositions = mApplication.getPositions();
				mIndexer = mApplication.getIndexer();
				mCityAdapter = new CityAdapter(this, mCities, mMap, mSections,mPositions);
				mCityListView.setAdapter(mCityAdapter);
				mCityListView.setOnScrollListener(mCityAdapter);
				mCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.biz_plugin_weather_list_group_item,mCityListView, false));


		} else {
			// An empty list gives the adapter something to show until the city lists arrive.
			mCities = new ArrayList<City>();
			mCities.clear();
			mCityAdapter = new CityAdapter(this, mCities, mMap, mSections,
					mPositions);
			mCityListView.setAdapter(mCityAdapter);
			getOnLine();
		}
	}

	@Override
	protected void desotryItems() {

	}

	/**
	 * 获取城市
	 */
	private void getOnLine() {
		// The loading dialog is shown only if it exists and is not already visible, so repeated
		// calls do not show it twice.
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
		MyLineTask.getInstance(context);
		// The listener is static on MyLineTask; onDestroy resets it to null.
		MyLineTask.setOnLineFinishListener(this);

	}

	@Override
	public void onLineFinish(boolean isisSuccess) {
		// The dialog is dismissed whether or not loading succeeded.
		if (loaddialog != null) {
			loaddialog.onDismiss();
		}
		if (isisSuccess) {
			// Types 1 and 3 always load the full city list. Types 2 and 4 load the full list when
			// no start address was given, and otherwise pass the start name on; for example, type
			// 4 with start name A calls setToCityList(context, A). Any other type loads nothing.
			switch (intentType) {
			case 1:
			case 3:
				ToCity.setCityList(context);
				break;
			case 2:
			case 4:
				if (start_address_name.equals("")) {
					ToCity.setCityList(context);
				} else {
					ToCity.setToCityList(context, start_address_name);
				}
				break;
			default:
				break;
			}
		} else {
			// On failure only a no-network toast is shown, and the list keeps whatever it had.
			ToastUtil.showToast(context, R.string.no_network);
		}

	}

}
