/*
 * Hosts a sliding city picker with two stacked lists: the full list in sections with a letter
 * index, and a search list filtered by text typed into an EditText the caller supplies. While
 * attached, it is registered with the application as an event handler, so onCityComplite can
 * rebuild the sectioned adapter when the city data is ready. maximize rebuilds the adapter
 * directly when the data is already complete. A tap in either list passes the city name and its
 * is_detail value to the listener, whose other method hears every open and close.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranevo.taxi.client.Adapter.Chat.SearchCityAdapter;
import com.dranevo.taxi.client.Adapter.City.CityAdapter;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.City.BladeView;
import com.dranevo.taxi.client.widget.City.PinnedHeaderListView;
import com.dranevo.taxi.official.R;

/**
 * The city picker inside the address screen, as SelectCityActivity shows it full-screen: the
 * cities MyApplication has prepared, grouped under pinned section headers with the letter index,
 * and, while the caller's city field holds text, the cities matching it. A tap reports the city.
 */
public class CityDragLayout extends BaseDragLayout implements MyApplication.EventHandler {
	public interface OnCityDragViewStatusListener {
		void onDragViewStatus(boolean isOpen);

		void onClickCity(String city, String is_detail);
	}

	private OnCityDragViewStatusListener mOnCityDragViewStatusListener;
	/**
	 * The application singleton supplies the city list, letter indexer, sections and positions
	 * that both lists are built from.
	 */
	private MyApplication mApplication = MyApplication.getInstance();
	private PinnedHeaderListView mCityListView;
	private ListView mSearchListView;
	private BladeView mLetter;
	private View mCityContainer, mSearchContainer;
	private CityAdapter mCityAdapter;
	private SearchCityAdapter mSearchCityAdapter;
	private EditText et_city;
	/** As SelectCityActivity's extras: the address screen's type and start city. */
	private int intentType;
	private String start_address_name = "";
	private boolean isInCity = false;

	public CityDragLayout(Context context) {
		this(context, null);
	}

	public CityDragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CityDragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, R.layout.layout_city_drag);
		mCityContainer = content.findViewById(R.id.city_content_container);
		mSearchContainer = content.findViewById(R.id.search_content_container);
		mCityListView = (PinnedHeaderListView) content.findViewById(R.id.citys_list);
		mSearchListView = (ListView) content.findViewById(R.id.search_list);
		mLetter = (BladeView) content.findViewById(R.id.citys_bladeview);
		// Each empty view shows while its list has no adapter or no rows, so tv_nocity stays up
		// until onCityComplite sets the city adapter.
		mCityListView.setEmptyView(content.findViewById(R.id.tv_nocity));
		mSearchListView.setEmptyView(content.findViewById(R.id.search_empty));
		// The search adapter is made once here, from the application's city list; typing narrows
		// it through its filter.
		mSearchCityAdapter = new SearchCityAdapter(context, mApplication.getCityList());
		mSearchListView.setAdapter(mSearchCityAdapter);
		mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				// A letter missing from the indexer is tried in lower case. A letter found in
				// neither case leaves the list where it is.
				Integer position = mApplication.getIndexer().get(s);
				if (position == null) {
					position = mApplication.getIndexer().get(s.toLowerCase());
				}
				if (position != null) {
					mCityListView.setSelection(position);
				}
			}
		});
		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mCityAdapter is set by onCityComplite; before that the list has no adapter and
				// so no rows to tap.
				onClickCity(mCityAdapter.getItem(position));
			}
		});
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onClickCity(mSearchCityAdapter.getItem(position));
			}
		});
	}

	private void onClickCity(City city) {
		if (mOnCityDragViewStatusListener != null) {
			mOnCityDragViewStatusListener.onClickCity(city.getCity(), city.getIs_detail());
		}
	}

	public void setOnCityDragViewStatusListener(OnCityDragViewStatusListener l) {
		mOnCityDragViewStatusListener = l;
	}

	@Override
	protected void onStatus(boolean isOpen) {
		if (mOnCityDragViewStatusListener != null) {
			mOnCityDragViewStatusListener.onDragViewStatus(isOpen);
		}
	}

	public void setType(int intentType) {
		this.intentType = intentType;
	}

	public void setStartName(String start_address_name) {
		this.start_address_name = start_address_name;
	}

	public void setIsInCity(boolean isInCity) {
		this.isInCity = isInCity;
	}

	/**
	 * The caller's city field searches the cities; iv_clear shows while it holds text. The field
	 * is watched once however often this is called.
	 */
	public void setaddTextChangedListener(EditText et_city, final ImageView iv_clear) {
		// A different field gets a watcher of its own, while the earlier field keeps its watcher
		// as well.
		if (this.et_city == et_city) {
			return;
		}
		this.et_city = et_city;
		et_city.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text shows the full list and hides the clear icon; any text switches to
				// the search list and filters it. Clearing the text does not reset the filter, so
				// the search list keeps its last results until the next input.
				boolean isEmpty = TextUtils.isEmpty(s);
				iv_clear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				mCityContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
				mSearchContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				if (!isEmpty) {
					mSearchCityAdapter.getFilter().filter(s);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Opens the picker on the prepared cities; the in-city list is prepared first. Cities still
	 * loading come through onCityComplite.
	 */
	@Override
	public void maximize() {
		// In-city mode does not build the city adapter here.
		if (isInCity) {
			ToCity.setInCityList(getContext());
		} else if (mApplication.isCityListComplite()) {
			onCityComplite();
		}
		super.maximize();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach, and removing on detach before the base detach runs, ties city
		// events to the time the view is attached.
		mApplication.setEventHandler(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		mApplication.removeEventHandler(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onCityComplite() {
		mCityAdapter = new CityAdapter(getContext(), mApplication.getCityList(), mApplication.getMap(),
				mApplication.getSections(), mApplication.getPositions());
		mCityListView.setAdapter(mCityAdapter);
		// The adapter also serves as the list's scroll listener, and a new pinned header view is
		// inflated on each rebuild.
		mCityListView.setOnScrollListener(mCityAdapter);
		mCityListView.setPinnedHeaderView(LayoutInflater.from(getContext()).inflate(
				R.layout.biz_plugin_weather_list_group_item, mCityListView, false));
	}

	@Override
	public void onNetChange() {
	}
}
