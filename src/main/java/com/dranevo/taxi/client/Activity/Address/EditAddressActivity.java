/*
 * Lets the user pick an address for a trip point and hands it back to the caller through setResult
 * and onfinish. Depending on the extra_editaddress value, the screen opens either on a map or on a
 * list of stored addresses with a city picker. On the map, each settled center is reverse-geocoded
 * into nearby places; typed text runs a Baidu POI search inside the chosen city. The three result
 * adapters share one ListView, and notifyDataSetChanged swaps the active adapter and sets type,
 * which in turn decides whether onGeoCoder still queries. Choosing any row, or the my-position
 * line, returns name, city, address, coordinates and the point id.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseMapBBXActivity;
import com.dranevo.taxi.client.Adapter.EditAddressAdapter;
import com.dranevo.taxi.client.Bean.Attribute.ChangeAttribute;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.Drag.CityDragLayout;
import com.dranevo.taxi.official.R;
import com.example.loadview.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 编辑地址页面
 */
public class EditAddressActivity extends BaseMapBBXActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnGetPoiSearchResultListener, OnGetGeoCoderResultListener, TextWatcher,
        MyApplication.OnLocationResultListener, CityDragLayout.OnCityDragViewStatusListener {
    /**
     * Values of type, which records the adapter the list shows. onisShowNodata keeps it in step
     * with that adapter, and onGeoCoder only queries while it is TYPE_GEOCODER.
     */
    public static final int TYPE_GEOCODER = 0;
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_COLLECT = 3;
    public int type = TYPE_GEOCODER;
    @InjectView(R.id.et_city)
    EditText et_city;
    @InjectView(R.id.et_edit)
    EditText et_edit;
    @InjectView(R.id.layout_listview)
    LinearLayout layout_listview;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.iv_delete)
    ImageView iv_delete;
    @InjectView(R.id.iv_city_delete)
    ImageView iv_city_delete;
    private LineDB db_line;
    private Intent intent;
    private String address_name;
    private int intentType;
    @InjectView(R.id.map_view)
    View map_view;
    private LoadingDialog dialog;
    @InjectView(R.id.tv_loading)
    TextView tv_loading;
    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;
    @InjectView(R.id.iv_locate)
    ImageView iv_locate;

    @InjectView(R.id.tv_myposition)
    TextView tv_myposition;
    @InjectView(R.id.tv_city)
    TextView tv_city;
    @InjectView(R.id.tv_city_jiantou)
    ImageView tv_city_jiantou;
    @InjectView(R.id.layout_switch_city)
    LinearLayout layout_switch_city;
    /**
     * 地图
     */
    @InjectView(R.id.bmapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    @InjectView(R.id.icon_mapid)
    ImageView icon_mapid;
    public LocationClient mLocClient;
    /**
     * Only the first location fix recenters the map in initDefaultLocation; later fixes just
     * update the location marker.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Seeded from the application's last fix. If either coordinate is 0, initView treats the
     * position as unknown and starts a new location request.
     */
    private double latitude;
    private double longitude;
    @InjectView(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @InjectView(R.id.layout_map)
    RelativeLayout layout_map;

    // 搜索相关
    private PoiSearch mPoiSearch = null;
    private GeoCoder mSearch = null; // 搜索模块

    List<City> cityList = new ArrayList<>();

    /**
     * Backing lists for the three adapters. They are cleared and refilled in place, never
     * replaced, so each adapter keeps the same list object it was built with.
     */
    private List<PoiInfo> list_key;
    private List<PoiInfo> list_geo;
    private List<Map<String, String>> list_collect;

    private EditAddressAdapter mMyAdapter_geocoder;
    private EditAddressAdapter mMyAdapter_search;
    private EditAddressAdapter mMyAdapter_collect;
    /**
     * Last reverse-geocode result offered as my position. It is set to null when the map starts
     * moving or when the city is not open, and the tv_myposition click does nothing while it is
     * null.
     */
    private ReverseGeoCodeResult myposition;

    /**
     * Only filled when isInCity is true; every read of it in this class is guarded by isInCity or
     * a null check.
     */
    List<String> list_incity_num;
    List<String> list_incity_cn;
    private boolean isInCity = false;
    private boolean isInKJ = false;
    private boolean isOpend = false;
    private boolean isLocationCity = true;

    private AddressDB db_address;

    private int point_id;
    @InjectView(R.id.citydragLayout)
    public CityDragLayout citydragLayout;
    @InjectView(R.id.layout_city_search)
    RelativeLayout layout_city_search;
    @InjectView(R.id.layout_city)
    LinearLayout layout_city;
    /**
     * Either "0" or "1". A "1" makes onGetPoiResult keep only the first POI and makes onItemClick
     * return the bare city name.
     */
    private String is_detail = "0";
    /**
     * Separator in MSG_SELETE_CITY payloads. String.split treats it as a regex, and these two
     * characters match themselves literally.
     */
    private String split = "%#";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showTitle(false);
        setContentView(R.layout.editaddress);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads every option with getExtras() dereferenced directly, so the starting intent must carry
     * extras. Each extra_editaddress value sets the initial mode, city and hint.
     */
    @Override
    protected void initView() {
        layout_base.setBackgroundColor(getResources().getColor(com.dranevo.api.R.color.white));
        citydragLayout.setOnCityDragViewStatusListener(this);
        intent = getIntent();
        isInCity = intent.getExtras().getBoolean("extra_incity");
        isInKJ = intent.getExtras().getBoolean("extra_inkj");
        isOpend = intent.getExtras().getBoolean("extra_cityopend");
        dialog = new LoadingDialog(context);
        db_line = new LineDB(this);
        db_address = new AddressDB(this);

        list_key = new ArrayList<>();
        list_geo = new ArrayList<>();
        list_collect = new ArrayList<>();

        if (isInCity) {
            // The stored value looks like a printed list. For "[A, B]", stripping the brackets and
            // splitting on commas gives "A" and " B", and the leading space is trimmed later in
            // isCityInformation. An empty stored value yields a single empty string, so the list
            // is not empty.
            String str = SharedPreUtil.getStringValue(this, SharedPreEncryptUtil.list_incity_cn, "");
            list_incity_cn = Arrays.asList(str.replace("[", "").replace("]", "").trim().split(","));
        }
        mMyAdapter_geocoder = new EditAddressAdapter(this, list_geo, TYPE_GEOCODER);
        mMyAdapter_search = new EditAddressAdapter(this, list_key, TYPE_SEARCH);
        mMyAdapter_collect = new EditAddressAdapter(this, list_collect, 2, db_address);

        // The list starts on the geocoder adapter, which matches the initial type of
        // TYPE_GEOCODER.
        listview.setAdapter(mMyAdapter_geocoder);
        listview.setOnItemClickListener(this);

        tv_myposition.setOnClickListener(this);
        layout_city.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        et_edit.addTextChangedListener(this);
        // When the keyword field gains focus while the city row is showing, a real city closes the
        // picker. Otherwise focus moves to the city field, with a prompt to choose a city unless
        // the screen is in in-city mode.
        et_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (layout_city.getVisibility() != View.GONE) {
                        if (tv_city.getText().toString() != null
                                && !tv_city.getText().toString().equals("")
                                && !tv_city.getText().toString().equals(getString(R.string.default_city))
                                && !tv_city.getText().toString().equals("null")) {
                            hideCity();
                        } else {
                            setEditTextCityFocusable();
                            if (!isInCity) {
                                ToastUtil.showToast(context, R.string.choice_city);
                            }
                        }
                    }
                }
            }
        });
        iv_delete.setOnClickListener(this);
        iv_city_delete.setOnClickListener(this);
        et_edit.setOnClickListener(this);
        iv_locate.setOnClickListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        point_id = intent.getExtras().getInt("extra_point_id");
        intentType = intent.getExtras().getInt("extra_editaddress");
        // Values 1 and 3 open the map if a city is already known.
        if (intentType == 1 || intentType == 3) {
            et_edit.setFocusable(false);
            if (isInKJ) {
                et_edit.setHint(R.string.hint_start_kj);
            } else {
                et_edit.setHint(R.string.hint_start);
            }
            ToCity.setLocalCityList(this);
            address_name = "";
            // Only a non-empty location city is copied into tv_city; otherwise tv_city keeps its
            // layout text, which isNoCity may then treat as "no city".
            if (mApplication.loctionCity != null) {
                if (!mApplication.loctionCity.equals("")) {
                    tv_city.setText(mApplication.loctionCity);
                }
            }
            readAllDB_address();

            // In in-city mode with a configured city list, the arrow is hidden, and onClick then
            // ignores taps on the city row, so the city stays fixed.
            if (isInCity) {
                if (!list_incity_cn.isEmpty()) {
                    tv_city_jiantou.setVisibility(View.GONE);
                }
            }

            if (isNoCity()) {
                type = TYPE_COLLECT;
                showEditText(false);
                showCity();
            } else {
                // The listener is registered before onStartLocation so the fix arrives in
                // onLocationResult. If the application already has nonzero coordinates, reverse
                // geocoding starts at once and no new location request is made.
                type = TYPE_GEOCODER;
                hideEditText();
                hideCity();
                et_edit.setFocusable(false);
                et_city.setFocusable(false);
                hideInput();
                mApplication.setOnLocationResultListener(this);
                latitude = mApplication.latitude;
                longitude = mApplication.longitude;
                initmap();
                if (latitude != 0 && longitude != 0) {
                    onGeoCoder(latitude, longitude);
                } else {
                    mApplication.onStartLocation();
                }
            }
        } else if (intentType == 2 || intentType == 6) {

            type = TYPE_COLLECT;

            showEditText(false);
            if (mApplication.loctionCity != null && !mApplication.loctionCity.equals("") && !mApplication.loctionCity.equals("null")) {
                tv_city.setText(mApplication.loctionCity);
                hideCity();
            } else {
                showCity();
            }
            readAllDB_address();

            if (isInKJ) {
                et_edit.setHint(R.string.hint_end_kj);
            } else {
                et_edit.setHint(R.string.hint_end);
            }

            MainAttribute main = MainAttribute.getInstance();
            if (main.getStartCity(isInCity).equals("")) {
                ToCity.setLocalCityList(this);
                address_name = "";
            } else {

                if (isInCity) {
                    if (!list_incity_cn.isEmpty()) {
                        // The start city is posted through mHandler instead of applied directly,
                        // so it is handled after initView returns. is_detail is still "0" here, so
                        // for start city X the payload is "X%#0".
                        if (isCityInformation(main.getStartCity(isInCity))) {
                            Message msg = new Message();
                            msg.what = MSG_SELETE_CITY;
                            msg.obj = main.getStartCity(isInCity) + split + is_detail;
                            mHandler.sendMessage(msg);
                            tv_city_jiantou.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToCity.setLocalCityList(this);
                }
                address_name = main.getStartCity(isInCity);
            }
        } else if (intentType == 4) {
            if (isInKJ) {
                et_edit.setHint(R.string.hint_end_kj);
            } else {
                et_edit.setHint(R.string.hint_end);
            }
            ChangeAttribute change = ChangeAttribute.getInstance();
            if (change.getStartCity().equals("")) {
                ToCity.setLocalCityList(this);
                address_name = "";
            } else {

                if (isInCity) {

                    if (!list_incity_cn.isEmpty()) {
                        if (isCityInformation(change.getStartCity())) {
                            Message msg = new Message();
                            msg.what = MSG_SELETE_CITY;
                            msg.obj = change.getStartCity() + split + is_detail;
                            mHandler.sendMessage(msg);
                            tv_city_jiantou.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToCity.setLocalCityList(this);
                }
                address_name = change.getStartCity();
            }
            showEditText(false);
            showCity();
            readAllDB_address();

        } else if (intentType == 5) {
            // Value 5 only shows the stored-address list for the current city text.
            ToCity.setLocalCityList(this);
            showEditText(false);
            readAllDB_address();
        }
    }

    @Override
    protected void initData() {

    }

    public static final int MSG_SELETE_CITY = 0;
    // 消息内容为 "城市" + split + "是否详细搜索"
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For the payload "X%#1", city becomes "X" and is_detail becomes "1". If the payload
            // has no separator, the index 1 lookup throws, the exception is swallowed and
            // is_detail keeps its previous value.
            switch (msg.what) {
                case MSG_SELETE_CITY:
                    String m = (String) msg.obj;
                    String city = m.split(split)[0];
                    try {
                        is_detail = m.split(split)[1];
                    } catch (Exception e) {
                    }
                    onIsSearchDetail(is_detail, city);
                    break;
                default:
                    break;
            }
            ;
        }
    };

    @Override
    protected void desotryItems() {

    }

    /**
     * Always shows the map views, but only modes 1 and 3 set up the map. mBaiduMap stays unset in
     * other modes, so setCenterPoint and initDefaultLocation depend on this having run.
     */
    public void initmap() {
        mMapView.setVisibility(View.VISIBLE);
        icon_mapid.setVisibility(View.VISIBLE);
        iv_locate.setVisibility(View.VISIBLE);
        if (intentType == 1 || intentType == 3) {
            mBaiduMap = mMapView.getMap();
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
            mBaiduMap.animateMapStatus(u);
            if (mBaiduMap != null) {
                // Sets the location marker icon 100 ms after zooming to level 16, instead of at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_mapid2)));
                        ;
                    }
                }, 100);

                mBaiduMap.setMyLocationEnabled(true);
                mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus arg0) {
                        tv_myposition.setText(getString(R.string.my_location));
                        tv_myposition.setVisibility(View.GONE);
                        myposition = null;
                    }

                    @Override
                    public void onMapStatusChange(MapStatus arg0) {
                    }

                    // Each time the map settles, the new center is reverse-geocoded. The result
                    // refills the list through onGetReverseGeoCodeResult as long as type is still
                    // TYPE_GEOCODER.
                    @Override
                    public void onMapStatusChangeFinish(MapStatus arg0) {
                        // 地图状态改变结束，对新的中心点做反地理编码
                        tv_loading.setVisibility(View.VISIBLE);
                        tv_loading.setText(getString(R.string.tv_loading));
                        onGeoCoder(arg0.target.latitude, arg0.target.longitude);
                    }
                });
            }
        }
    }

    /**
     * Reloads the stored addresses for the city currently shown in tv_city, clearing first so that
     * repeated calls do not duplicate rows.
     */
    public void readAllDB_address() {
        // 收藏地址
        if (list_collect != null) {
            list_collect.clear();
        }
        readAllDB_collect("1", tv_city.getText().toString());
    }

    /**
     * Called with "1", it appends those rows, then recurses once with "0", so rows stored with
     * flag "1" come first. The "0" call does not recurse. In collect mode the adapter is refreshed
     * twice, once by each call.
     */
    public void readAllDB_collect(final String isCollection, final String cityname) {
        list_collect.addAll(db_address.readAllDB(this, isCollection, cityname));
        if (isCollection.equals("1")) {
            readAllDB_collect("0", cityname);
        }
        if (type == TYPE_COLLECT) {
            notifyDataSetChanged(mMyAdapter_collect);
        }
    }

    /**
     * Silent unless type is TYPE_GEOCODER, so map moves stop refreshing the list once search or
     * collect results are showing.
     */
    public void onGeoCoder(double latitude, double longitude) {
        if (type == TYPE_GEOCODER) {
            LatLng ptCenter = new LatLng(latitude, longitude);
            // 反Geo搜索
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        }
    }

    public void onCityKeySearch(String key, boolean search) {
        // An empty key searches only when search is true. The keyword is the city name with the
        // key appended, so city "A" and key "B" search "AB", and the forced search uses "A" alone.
        // At most 50 results come back, in onGetPoiResult.
        if ((key != null && !key.equals("")) || search) {
            PoiCitySearchOption info = new PoiCitySearchOption();
            info.city(tv_city.getText().toString());
            info.pageCapacity(50);
            String k = tv_city.getText().toString() + key;
            info.keyword(k);
            mPoiSearch.searchInCity(info);
        }
    }

    /**
     * 更新我的位置数据，首次定位时将地图移到定位点
     */
    public void initDefaultLocation(BDLocation location) {
        // A null location is ignored. The direction is fixed at 100 and the accuracy circle uses
        // the fix radius.
        if (location != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location
                        .getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * Does nothing; the reverse-geocode location path only updates coordinates and geocodes.
     */
    public void initDefaultLocation(ReverseGeoCodeResult result) {

    }

    @Override
    protected void onPause() {
        /**
         * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
         */
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        /**
         * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
         */
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so the application stops calling back into a destroyed activity, then
        // releases both search objects.
        mApplication.removeOnLocationResultListener(this);
        mPoiSearch.destroy();
        mSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {

        // Any other error code with a non-null POI list still falls through and is shown.
        // Refreshing the search adapter here also switches the list and type to search.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                || result.getAllPoi() == null) {
            list_key.clear();
            notifyDataSetChanged(mMyAdapter_search);
            return;
        }

        list_key.clear();
        tv_loading.setText(getString(R.string.tv_loading));
        listview.setVisibility(View.VISIBLE);
        List<PoiInfo> listpoi = result.getAllPoi();

        // Walks backward so that removing a POI without coordinates does not shift the indexes
        // still to be checked. Rows need a location because onItemClick reads its latitude and
        // longitude.
        for (int i = listpoi.size() - 1; i >= 0; i--) {
            if (listpoi.get(i).location == null) {
                listpoi.remove(i);
            }
        }
        if (is_detail.equals("1")) {
            list_key.add(listpoi.get(0));
        } else {
            list_key.addAll(listpoi);
        }
        notifyDataSetChanged(mMyAdapter_search);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // This class only requests reverse geocoding, so this callback just clears the geocoder
        // list when an error comes in.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            list_geo.clear();
            notifyDataSetChanged(mMyAdapter_geocoder);
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList() == null) {
            list_geo.clear();
            notifyDataSetChanged(mMyAdapter_geocoder);
            return;
        }

        // The first row is the full address itself. For address "PCStreet" with province "P" and
        // city "C", its name becomes "Street". The nearby POIs follow it.
        myposition = result;
        tv_loading.setText(getString(R.string.tv_loading));
        listview.setVisibility(View.VISIBLE);
        List<PoiInfo> listpoi = result.getPoiList();

        for (int i = listpoi.size() - 1; i >= 0; i--) {
            if (listpoi.get(i).location == null) {
                listpoi.remove(i);
            }
        }
        list_geo.clear();
        PoiInfo poiinfo = new PoiInfo();
        poiinfo.name = result.getAddress().replace(myposition.getAddressDetail().province + myposition.getAddressDetail().city, "");
        poiinfo.address = result.getAddress();
        poiinfo.city = result.getAddressDetail().city;
        poiinfo.location = result.getLocation();
        list_geo.add(poiinfo);
        list_geo.addAll(listpoi);

        // Every row gets the result's city, because onItemClick builds the returned name and city
        // from it.
        for (int i = 0; i < list_geo.size(); i++) {
            list_geo.get(i).city = result.getAddressDetail().city;
        }
        notifyDataSetChanged(mMyAdapter_geocoder);
        tv_myposition.setText(result.getAddress());
        //判断是否开通城市
        if (!isCityInformation(result.getAddressDetail().city.trim())) {
            myposition = null;
            list_geo.clear();
            notifyDataSetChanged(mMyAdapter_geocoder);
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.mapid);
        icon_mapid.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // After the marker bounce, the address line fades in. Outside in-city mode, a location
            // city that differs from tv_city shows the switch-city row and turns the address line
            // into an unclickable notice.
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation anim = AnimationUtils.loadAnimation(
                        EditAddressActivity.this, com.dranevo.api.R.anim.dialog_in);
                tv_myposition.startAnimation(anim);
                tv_myposition.setVisibility(View.VISIBLE);
                tv_myposition.setText(result.getAddress());
                //判断是否开通城市
                if (!isCityInformation(result.getAddressDetail().city.trim())) {
                    tv_myposition.setText(getString(R.string.no_incity));
                }
                if (!isInCity) {
                    String location_city = result.getAddressDetail().city.trim();
                    String in_city = tv_city.getText().toString();
                    if (!ToCity.getCityName(in_city).equals(ToCity.getCityName(location_city))) {
                        layout_switch_city.setVisibility(View.VISIBLE);
                        tv_myposition.setOnClickListener(null);
                        tv_myposition.setText(String.format(getString(R.string.remove_position), ToCity.getCityName(in_city)));
                    } else {
                        layout_switch_city.setVisibility(View.GONE);
                        tv_myposition.setOnClickListener(EditAddressActivity.this);
                    }
                }
            }
        });

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Text typed with no city chosen opens the picker, except in in-city mode with a
        // configured list. With a city, the list switches to search results while loading shows.
        // Clearing the text returns to stored or geocoded rows.
        if (!s.toString().isEmpty()) {
            if (isNoCity()) {
                if (!isInCity || (isInCity && list_incity_cn.isEmpty())) {
                    showCity();
                }
            } else {
                notifyDataSetChanged(mMyAdapter_search);
                iv_delete.setVisibility(View.VISIBLE);
                tv_loading.setVisibility(View.VISIBLE);
                tv_loading.setText(getString(R.string.tv_loading));
            }

        } else {
            iv_delete.setVisibility(View.GONE);
            if (type != TYPE_GEOCODER) {
                notifyDataSetChanged(mMyAdapter_collect);
            } else {
                notifyDataSetChanged(mMyAdapter_geocoder);
            }

        }
        // Always called with search false, so empty text never starts a POI search.
        onCityKeySearch(s.toString(), false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                et_edit.setText("");
                break;
            case R.id.tv_cancel:
            case R.id.iv_left:
                //取消键返回
                onfinish();
                break;
            case R.id.layout_city:
                // A city fixed by in-city mode cannot be changed from here.
                if (isInCity) {
                    if (!list_incity_cn.isEmpty()) {
                        break;
                    }
                }
                if (type != TYPE_SEARCH) {
                    showEditText(false);
                    showCity();
                } else {
                    showCity();
                }

                break;
            case R.id.iv_city_delete:
                et_city.setText("");
                break;
            case R.id.et_edit:
                if (type != TYPE_SEARCH) {
                    showEditText(true);
                    hideCity();
                } else {
                    if (tv_city.getText().toString() != null
                            && !tv_city.getText().toString().equals("")
                            && !tv_city.getText().toString().equals(getString(R.string.default_city))
                            && !tv_city.getText().toString().equals("null")) {
                        hideCity();
                    } else {
                        setEditTextCityFocusable();
                        ToastUtil.showToast(context, R.string.choice_city);
                    }
                }
                break;
            case R.id.tv_myposition:
                // Returns the reverse-geocoded position, with the name built as the city, a space,
                // and the address minus its province and city prefix.
                if (myposition != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("address_name", myposition.getAddressDetail().city + " "
                            + myposition.getAddress().replace(myposition.getAddressDetail().
                            province + myposition.getAddressDetail().city, ""));
                    bundle.putString("address_city", myposition.getAddressDetail().city);
                    bundle.putString("address_address", myposition.getAddress());
                    bundle.putDouble("address_latitude", myposition.getLocation().latitude);
                    bundle.putDouble("address_longitude", myposition.getLocation().longitude);
                    bundle.putInt("extra_address_point_id", point_id);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    onfinish();
                }

                break;
            case R.id.iv_locate:
                // Recenters on the application's last fix at zoom 16, which in turn triggers a new
                // reverse geocode when the map settles.
                setCenterPoint(mApplication.latitude, mApplication.longitude, 16);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 根据请求是否详细搜索
     */
    public void onIsSearchDetail(String is_detail, String city) {
        // With "1", the keyword field is locked, and a forced search with an empty key queries the
        // city name alone, keeping only the first POI. Re-setting the unchanged text also fires
        // afterTextChanged. Any other value unlocks the field and reloads stored addresses for the
        // new city.
        tv_city.setText(city);
        if (is_detail != null && is_detail.equals("1")) {
            et_edit.setText(et_edit.getText().toString());
            et_edit.setSelection(et_edit.getText().length());//将光标移至文字末尾
            et_edit.setHint(city);
            et_edit.setEnabled(false);
            onCityKeySearch("", true);
            iv_delete.setVisibility(View.VISIBLE);
            tv_loading.setVisibility(View.VISIBLE);
            tv_loading.setText(getString(R.string.tv_loading));
            iv_delete.setVisibility(View.GONE);
            hideInput();

        } else {
            showInput();
            et_edit.setEnabled(true);
            readAllDB_address();
            et_edit.setHint(getResources().getString(R.string.adr_hint));
            iv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position,
                            long id) {
        // The adapter currently attached to the list decides which backing list the position
        // indexes.
        if (parent.getAdapter() == mMyAdapter_geocoder) {
            Bundle bundle = new Bundle();
            String name = list_geo.get(position).name;
            String city = list_geo.get(position).city;
            // When ToCity.getCityDetail returns a value for the row name, that value is used for
            // both the returned name and the returned city.
            String name_detail = ToCity.getCityDetail(this, name);
            if (name_detail != null) {
                bundle.putString("address_name", name_detail);
                bundle.putString("address_city", name_detail);
            } else {
                bundle.putString("address_name", city + " " + name);
                bundle.putString("address_city", city);
            }
            bundle.putString("address_address", list_geo.get(position).address);
            bundle.putDouble("address_latitude", list_geo.get(position).location.latitude);
            bundle.putDouble("address_longitude", list_geo.get(position).location.longitude);
            bundle.putInt("extra_address_point_id", point_id);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(resultCode, intent);
            onfinish();
        } else if (parent.getAdapter() == mMyAdapter_search) {
            Bundle bundle = new Bundle();
            String name = list_key.get(position).name;
            String city = list_key.get(position).city;

            String name_detail = ToCity.getCityDetail(this, name);
            if (name_detail != null) {
                bundle.putString("address_name", name_detail);
                bundle.putString("address_city", name_detail);
            } else {
                // In detail mode the single result stands for the city itself, so only the city
                // name is returned.
                if (is_detail.equals("1")) {
                    bundle.putString("address_name", tv_city.getText().toString());
                    bundle.putString("address_city", tv_city.getText().toString());
                } else {
                    bundle.putString("address_name", tv_city.getText().toString() + " " + list_key.get(position).name);
                    bundle.putString("address_city", tv_city.getText().toString());
                }
            }

            bundle.putString("address_address", list_key.get(position).address);
            bundle.putDouble("address_latitude", list_key.get(position).location.latitude);
            bundle.putDouble("address_longitude", list_key.get(position).location.longitude);
            bundle.putInt("extra_address_point_id", point_id);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(resultCode, intent);
            onfinish();
        } else if (parent.getAdapter() == mMyAdapter_collect) {
            Bundle bundle = new Bundle();
            bundle.putString("address_name", list_collect.get(position).get("address_name"));
            bundle.putString("address_city", list_collect.get(position).get("address_city"));
            bundle.putString("address_address", list_collect.get(position).get("address_address"));
            // Stored coordinates are kept as strings and must parse as doubles.
            bundle.putDouble("address_latitude", Double.parseDouble(list_collect.get(position).get("address_latitude")));
            bundle.putDouble("address_longitude", Double.parseDouble(list_collect.get(position).get("address_longitude")));
            bundle.putInt("extra_address_point_id", point_id);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(resultCode, intent);
            onfinish();
        }

    }


    @Override
    public void onLocationResult(BDLocation location) {
        // A one-shot listener: after the first fix updates the map and starts geocoding, it
        // unregisters itself.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        initDefaultLocation(location);
        onGeoCoder(latitude, longitude);
        mApplication.removeOnLocationResultListener(this);
        String city = location.getCity();
    }

    @Override
    public void onLocationResult(ReverseGeoCodeResult result) {
        // Same one-shot handling for a location delivered as a reverse-geocode result. The
        // coordinates are geocoded again, because onGeoCoder is what fills the list.
        latitude = result.getLocation().latitude;
        longitude = result.getLocation().longitude;
        initDefaultLocation(result);
        onGeoCoder(latitude, longitude);
        mApplication.removeOnLocationResultListener(this);
        String city = result.getAddressDetail().city;

    }

    @Override
    public void onLocationFail(boolean isnet) {

    }

    public void showEditText(final boolean isInput) {
        // Mode 1 animates the list with appearing transitions only, and delays the refresh by 800
        // ms. Other modes refresh at once. Empty text shows stored rows and anything else shows
        // search rows; isInput also toggles the soft keyboard.
        int time = 0;
        if (intentType == 1) {
            LayoutTransition lt = new LayoutTransition();
            lt.disableTransitionType(LayoutTransition.DISAPPEARING);
            layout_listview.setLayoutTransition(lt);
            time = 800;
        }
        map_view.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (et_edit.getText().toString().equals("")) {
                    notifyDataSetChanged(mMyAdapter_collect);
                } else {
                    notifyDataSetChanged(mMyAdapter_search);
                }
                et_edit.setFocusable(true);
                if (isInput) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, time);

    }

    public void hideEditText() {
        map_view.setVisibility(View.VISIBLE);
    }

    public void showCity() {
        // Outside in-city mode, swaps the city row for the city search box, hands the drag layout
        // the mode, start city and city input, and maximizes it. In in-city mode the picker is not
        // shown, and the city row is restored after 50 ms.
        if (!isInCity) {
            layout_city.setVisibility(View.GONE);
            layout_city_search.setVisibility(View.VISIBLE);
            citydragLayout.setType(intentType);
            citydragLayout.setStartName(address_name);
            citydragLayout.setIsInCity(isInCity);
            citydragLayout.setaddTextChangedListener(et_city, iv_city_delete);
            setEditTextCityFocusable();
            citydragLayout.maximize();

        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideCity();
                }
            }, 50);
        }

    }

    public void hideCity() {
        // Reverses showCity and moves focus and the keyboard to the keyword field. Because
        // setEditTextSearchFocusable clears et_city, any city typed there is lost.
        layout_city.setVisibility(View.VISIBLE);
        layout_city_search.setVisibility(View.GONE);
        setEditTextSearchFocusable();
        citydragLayout.minimize();
    }

    /**
     * 让城市输入框获取焦点
     */
    public void setEditTextCityFocusable() {
        // Clearing et_edit fires afterTextChanged with empty text, so the list falls back to
        // stored or geocoded rows.
        et_edit.setText("");
        et_edit.setFocusable(false);
        et_city.setFocusable(true);
        et_city.setFocusableInTouchMode(true);
        et_city.requestFocus();
        et_city.requestFocusFromTouch();
    }

    /**
     * 让地址搜索框获取焦点
     */
    public void setEditTextSearchFocusable() {
        et_city.setText("");
        et_city.setFocusable(false);
        et_edit.setFocusable(true);
        et_edit.setFocusableInTouchMode(true);
        et_edit.requestFocus();
        et_edit.requestFocusFromTouch();
        showInput();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back always closes through onfinish. Other keys return false without reaching the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onfinish();
            handled = true;
        }
        return handled;
    }

    public void notifyDataSetChanged(BaseAdapter adapter) {
        // Every refresh goes through onisShowNodata, so refreshing an adapter also makes it the
        // list's adapter and sets type. The loading text is hidden afterwards.
        onisShowNodata(adapter);
        tv_loading.setVisibility(View.GONE);

    }

    public void onisShowNodata(BaseAdapter adapter) {
        // Re-attaching the adapter each time keeps type, the ListView and the onItemClick branch
        // in agreement.
        if (adapter == mMyAdapter_search) {
            type = TYPE_SEARCH;
            listview.setAdapter(mMyAdapter_search);
            adapter.notifyDataSetChanged();
        } else if (adapter == mMyAdapter_geocoder) {
            type = TYPE_GEOCODER;
            listview.setAdapter(mMyAdapter_geocoder);
            adapter.notifyDataSetChanged();
        } else if (adapter == mMyAdapter_collect) {
            type = TYPE_COLLECT;
            listview.setAdapter(mMyAdapter_collect);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断城市是否已开通
     */
    public boolean isCityInformation(final String city) {
        // Outside in-city mode, every city counts as open. In in-city mode a city must appear in
        // list_incity_cn and also equal the location city after normalizing with
        // ToCity.getCityName. For a list of "A" and a location city of "A", city "A" gives true
        // and city "B" gives false.
        String cityName = ToCity.getCityName(city);
        boolean isExist = false;
        if (isInCity) {
            if ((list_incity_cn == null || list_incity_cn.isEmpty())) {
                return false;
            }
            for (int i = 0; i < list_incity_cn.size(); i++) {
                String incityName = list_incity_cn.get(i).trim();
                if (ToCity.getCityName(incityName).equals(cityName)) {
                    String location_city = mApplication.loctionCity;
                    location_city = ToCity.getCityName(location_city);
                    if (cityName.equals(location_city)) {
                        isExist = true;
                    }
                }
            }
        } else {
            return true;
        }
        return isExist;
    }

    /**
     * 判断当前是否还没有选择城市
     */
    public boolean isNoCity() {
        // The city text "null", an empty string or the default placeholder all mean that no city
        // has been chosen yet.
        boolean isnocity = false;
        if (tv_city.getText().toString().equals("null") || tv_city.getText().toString().equals("")
                || tv_city.getText().toString().equals(getString(R.string.default_city))) {
            isnocity = true;
        }
        return isnocity;
    }

    public void setCenterPoint(double lat, double lng, final int zoom) {
        // 定义地图状态
        LatLng cenpt = new LatLng(lat, lng);
        // Moves the center first, then zooms after 500 ms. Both steps animate, and when the map
        // settles it reverse-geocodes the new center.
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom);
                mBaiduMap.animateMapStatus(u);
            }
        }, 500);
    }

    @Override
    public void onDragViewStatus(boolean isOpen) {
    }

    @Override
    public void onClickCity(String city, String is_detail) {
        // The drag layout's is_detail argument is not used; this.is_detail is reset to "0", so a
        // picked city always shows stored addresses. A null city only moves focus back to the
        // keyword field.
        setEditTextSearchFocusable();
        et_city.setText("");
        if (city != null) {
            hideCity();
            this.is_detail = "0";
            onIsSearchDetail(this.is_detail, city);
        }
    }
}
