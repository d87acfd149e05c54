/*
 * Holds process-wide state for the taxi client. It loads the passenger's account fields from
 * shared preferences and drives Baidu location. Each fix updates the current city and coordinates,
 * and a fix without a city falls back to an asynchronous reverse-geocode lookup before registered
 * listeners are told. It also builds the alphabet-sectioned city list that EventHandlers are told
 * about through a static Handler. onCreate runs the setup in order: account fields, then location
 * setup, then initData, which publishes the instance returned by getInstance and opens the city
 * database.
 */
package com.dranevo.taxi.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Adapter.City.CityAdapter;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.CityDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.official.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the geocoder result listener so that onGeoCoder can register this same object for
 * reverse-geocode callbacks.
 */
public class MyApplication extends Application implements OnGetGeoCoderResultListener {
    /**
     * Assigned only in initData, the last step of onCreate, so getInstance returns null before
     * that point.
     */
    private static MyApplication mApplication;

    // 定位相关
    public LocationClient locationclient;
    // 定位相关
    public LocationClientOption option;
    // 定位监听
    public MyLocationListenner mMyLocationListener;
    // 定位获得经纬度
    public BDLocation mLocation;

    /**
     * Holds a localized label: the "no location" string from onLocation, then the GPS or network
     * label after a fix; any other location type keeps the previous label.
     */
    public String loctionType = "";
    /**
     * Starts as the default city from resources and is replaced by the located or reverse-geocoded
     * city; prepareCityList pins it as its own section when it is non-empty.
     */
    public String loctionCity = "";
    /**
     * Zero means no fix yet; onGeoCoder treats a zero latitude or longitude as a failed location.
     */
    public double longitude = 0, latitude = 0;


    // 自定义监听城市选择列表加载完成
    public static ArrayList<EventHandler> mListeners = new ArrayList<MyApplication.EventHandler>();

    /**
     * onCityComplite is called from mHandler once onPrepareCity has rebuilt the city indexes.
     */
    public interface EventHandler {


        public void onCityComplite();

        public void onNetChange();

    }


    // 乘客账号变量信息
    public String user_phone = "", user_name = "", real_name = "", real_phone = "", role_name = "", authority = "",
            user_sex = "", user_type = "", token = "", uid = "";
    // 程序管理员判断变量，第一次运行和第一次显示主类界面Activity
    public boolean isFirstClient = false, isFirstActivity = true;


    /**
     * Set by mSc when the service binds and reset to null on disconnect, so callers must check for
     * null.
     */
    public LoginService loginservice;

    // 最近一次在支付提醒里选择支付的订单
    public static String order_id;


    /**
     * These getters turn a null field into "", so callers can call equals on the result directly.
     */
    public String getRoleName() {
        return role_name == null ? "" : role_name;
    }

    public String getRealName() {
        return real_name == null ? "" : real_name;
    }

    public String getUserName() {
        return user_name == null ? "" : user_name;
    }

    public String getUserphone() {
        return user_phone == null ? "" : user_phone;
    }

    public String getRealPhone() {
        return real_phone == null ? "" : real_phone;
    }

    public String getUid() {
        // Lazily loads the uid from the encrypted token store when the cached value is empty; once
        // set, it is reused until setUid changes it, and it stays "" if the store holds nothing.
        if (uid.equals("")) {
            Token Mytoken = SharedPreEncryptUtil.getStringEncryptValue(MyApplication.this, SharedPreEncryptUtil.TokenAndUid, "");
            if (Mytoken != null && !Mytoken.equals("")) {
                uid = Mytoken.uid;
            }
        }

        return uid;
    }

    public String getToken() {
        // Same lazy load as getUid, but it takes the access_token field of the stored Token.
        if (token.equals("")) {
            Token Mytoken = SharedPreEncryptUtil.getStringEncryptValue(MyApplication.this, SharedPreEncryptUtil.TokenAndUid, "");
            if (Mytoken != null && !Mytoken.equals("")) {
                token = Mytoken.access_token;
            }
        }

        return token;
    }


    /**
     * Overwrites the cache; setting "" makes the next getUid read the encrypted store again.
     */
    public void setUid(String uid) {

        this.uid = uid;
    }

    public void setToken(String token) {

        this.token = token;
    }

    /**
     * 单例模式
     */
    public static synchronized MyApplication getInstance() {

        return mApplication;
    }

    @Override
    public void onCreate() {

        // The default city is set first so that prepareCityList has a city to pin even before any
        // fix arrives.
        loctionCity = getString(R.string.default_city);

        DebugUtil.isDebug = false;

        SDK.GetSDK().init(getApplicationContext());
        LogUtils.initConfig(this, Value.BBX_PATH); // 初始化日志文件

        init();


        // 初始化定位
        onLocation();
        initData();
    }

    public void init() {

        // Only the profile fields are read here from plain preferences; token and uid are loaded
        // lazily by their getters.
        user_phone = SharedPreUtil.getStringValue(MyApplication.this, SharedPreEncryptUtil.phone, "");
        user_name = SharedPreUtil.getStringValue(MyApplication.this, SharedPreEncryptUtil.user_name, "");
        real_name = SharedPreUtil.getStringValue(MyApplication.this, SharedPreEncryptUtil.real_name, "");
        role_name = SharedPreUtil.getStringValue(MyApplication.this, SharedPreEncryptUtil.role_name, "");
        real_phone = SharedPreUtil.getStringValue(MyApplication.this, SharedPreEncryptUtil.real_phone, "");
        authority = SharedPreUtil.getStringValue(MyApplication.this, SharedPreEncryptUtil.authority, "");


        MainAttribute main = MainAttribute.getInstance();

        main.setTel(getUserphone());
        // Keeps MainAttribute's existing name when no real name is stored, and otherwise replaces
        // it with the real name.
        main.setName((getRealName() == null || getRealName().equals("")) ? main.getName() : getRealName());
    }

    /**
     * 初始化定位
     */
    public void onLocation() {
        // Initializes the Baidu map SDK here, before onGeoCoder creates a GeoCoder that depends on
        // it.
        SDKInitializer.initialize(this);
        mMyLocationListener = new MyLocationListenner();
        loctionType = getApplicationContext().getString(R.string.loctionType_no);
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        // With a 5000 ms span the listener is called about every five seconds while the client is
        // started.
        option.setScanSpan(5000); // 设置定位间隔（毫秒）
        // The client is created but not started; onStartLocation applies the option, registers the
        // listener and starts it.
        locationclient = new LocationClient(getApplicationContext());

    }

    /**
     * 开始定位
     */
    public void onStartLocation() {
        LogUtils.e("", "开始定位");
        // The option is applied again on every start because onStopLocation clears it with null.
        locationclient.setLocOption(option);
        locationclient.registerLocationListener(mMyLocationListener);
        locationclient.start();
    }

    /**
     * 取消定位
     */
    public void onStopLocation() {
        LogUtils.e("", "取消定位");
        // Stopping clears the option and unregisters the listener, so a later onStartLocation sets
        // both up again; onLocation must have run first or locationclient is null.
        locationclient.setLocOption(null);
        locationclient.unRegisterLocationListener(mMyLocationListener);
        locationclient.stop();

    }

    /**
     * 初始化
     */
    private void initData() {

        mApplication = this;

        initCityList();

    }


    /**
     * Returns true when either value is still empty after the lazy load; for example, a stored
     * token with an empty uid gives true.
     */
    public boolean isUidAndTokenNull() {
        if (getUid() == null || getToken() == null || getUid().equals("") || getToken().equals("")) {
            return true;
        }

        return false;
    }


    /**
     * 自定义监听定位
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null fix is ignored, so the previous location, type and coordinates stay in place.
            if (location != null) {
                mLocation = location;
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    loctionType = getApplicationContext().getString(R.string.loctionType_gps);
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    loctionType = getApplicationContext().getString(R.string.loctionType_network);
                }

                longitude = location.getLongitude();
                latitude = location.getLatitude();
                // 定位结果没有城市时通过反地理编码获取
                if (location.getCity() == null || location.getCity().equals("null")) {
                    // Listeners are not told here; they hear later from onGetReverseGeoCodeResult
                    // or from onLocationFail inside onGeoCoder.
                    onGeoCoder(latitude, longitude);

                } else {
                    loctionCity = location.getCity();

                    // Each registered listener gets the BDLocation overload of onLocationResult.
                    if (!mOnLocationResultListener_list.isEmpty()) {
                        for (int i = 0; i < mOnLocationResultListener_list.size(); i++) {
                            mOnLocationResultListener_list.get(i).onLocationResult(location);
                        }
                    }

                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * Only one GeoCoder is kept at a time; onGeoCoder destroys the previous one before creating
     * the next.
     */
    private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On an error or a missing POI list the result is dropped: loctionCity is unchanged and no
        // listener is called.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList() == null) {
            return;
        }
        // loctionCity can become null here; then no listener is told, and prepareCityList later
        // skips the pinned location section.
        loctionCity = result.getAddressDetail().city;
        if (loctionCity != null) {
            if (!mOnLocationResultListener_list.isEmpty()) {
                for (int i = 0; i < mOnLocationResultListener_list.size(); i++) {
                    mOnLocationResultListener_list.get(i).onLocationResult(result);
                }
            }
        }
    }

    /**
     * 反地理编码检索
     */

    public void onGeoCoder(double lat, double lon) {
        if (NetworkDetector.detect(MyApplication.this)) {

            LatLng ptCenter = new LatLng(lat, lon);
            // A zero coordinate means there is no usable fix, and listeners get
            // onLocationFail(true); with no network they get onLocationFail(false) instead.
            if (ptCenter.latitude == 0 || ptCenter.longitude == 0) {

                if(mOnLocationResultListener_list.isEmpty()){
                    return ;
                }
                for (int i = 0; i < mOnLocationResultListener_list.size(); i++) {
                    mOnLocationResultListener_list.get(i).onLocationFail(true);
                }
                return;
            }
            // Geo搜索
            if (mSearch != null) {
                mSearch.destroy();
            }
            // A fresh GeoCoder is used for each request, and its result arrives asynchronously in
            // onGetReverseGeoCodeResult on this object.
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
            // 反Geo搜索
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        } else {

            if(mOnLocationResultListener_list.isEmpty()){
                return ;
            }
            for (int i = 0; i < mOnLocationResultListener_list.size(); i++) {
                mOnLocationResultListener_list.get(i).onLocationFail(false);
            }
        }

    }

    // 获取定位城市回调侦听器集合
    public ArrayList<OnLocationResultListener> mOnLocationResultListener_list = new ArrayList<MyApplication.OnLocationResultListener>();

    /**
     * Registering the same listener twice is ignored, so it is called once per event.
     */
    public void setOnLocationResultListener(OnLocationResultListener mOnLocationResultListener) {
        if (!mOnLocationResultListener_list.contains(mOnLocationResultListener)) {
            mOnLocationResultListener_list.add(mOnLocationResultListener);
        }
    }

    public void removeOnLocationResultListener(OnLocationResultListener mOnLocationResultListener) {
        mOnLocationResultListener_list.remove(mOnLocationResultListener);
    }

    /**
     * In onLocationFail, true means the network was up but the coordinates were zero, and false
     * means no network was detected.
     */
    public interface OnLocationResultListener {
        public void onLocationResult(BDLocation location);

        public void onLocationResult(ReverseGeoCodeResult result);

        public void onLocationFail(boolean resultType);
    }

    /**
     * Tracks the bound LoginService by taking it from the binder on connect and clearing it on
     * disconnect.
     */
    public ServiceConnection mSc = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            loginservice = null;
        }


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            loginservice = ((LoginService.MyBinder) service).getService();
        }
    };


    // 城市列表侦听回调
    public void setEventHandler(EventHandler hEventHandler) {
        // A handler that is already registered is not added again.
        if (!mListeners.contains(hEventHandler)) {
            mListeners.add(hEventHandler);
        }

    }

    public void removeEventHandler(EventHandler hEventHandler) {
        mListeners.remove(hEventHandler);
    }


    // 城市列表加载消息
    public static final int CITY_LIST_SCUESS = 0;
    /**
     * On CITY_LIST_SCUESS it sets the completion flag and then calls onCityComplite on each
     * registered handler; the notice goes through the message queue instead of running inside
     * onPrepareCity.
     */
    public static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CITY_LIST_SCUESS:
                    isCityListComplite = true;
                    if (mListeners.size() > 0) {
                        for (EventHandler handler : mListeners) {
                            handler.onCityComplite();
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * A first pinyin whose first character is outside this class goes into the "#" section.
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private CityDB cityDB;
    /**
     * This is a copy of the last list given to prepareCityList, so later changes to the caller's
     * own list do not affect it.
     */
    private List<City> cityList;
    /**
     * Section keys in display order: the pinned location title, if any, and then the sorted
     * letters and "#".
     */
    private List<String> mSections;
    private Map<String, List<City>> mMap;
    /**
     * mPositions[i] is the index in the flattened list where section i starts; mIndexer maps each
     * section key to that same index.
     */
    private List<Integer> mPositions;
    private Map<String, Integer> mIndexer;
    public static boolean isCityListComplite;

    public CityDB getCityDB() {
        // Locks on the application so that threads calling at the same time open the database only
        // once.
        synchronized (MyApplication.this) {
            if (cityDB == null) {
                cityDB = openCityDB();
            }
            return cityDB;
        }
    }

    private CityDB openCityDB() {
        // The app's data directory, such as "/data/data/<package>/city.db".
        String path = getFilesDir().getParent() + File.separator + "city.db";
        File db = new File(path);
        // The database is copied from assets only when the file is missing; an existing copy is
        // reused as it is.
        if (!db.exists()) {
            try {
                InputStream is = getAssets().open("city.db");
                FileOutputStream fos = new FileOutputStream(db);
                int len = -1;
                byte[] buffer = new byte[1024];
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                LogUtils.e("", e.getMessage() + "");
                // A partly written file is deleted so the next launch copies it again; the process
                // then exits.
                db.delete();
                e.printStackTrace();
                Toast.makeText(mApplication, e.getMessage(), Toast.LENGTH_SHORT).show();
                System.exit(0);
            }
        }
        return new CityDB(this, path);
    }

    public List<City> getCityList() {
        return cityList;
    }

    public List<String> getSections() {
        return mSections;
    }

    public Map<String, List<City>> getMap() {
        return mMap;
    }

    public List<Integer> getPositions() {
        return mPositions;
    }

    public Map<String, Integer> getIndexer() {
        return mIndexer;
    }

    public boolean isCityListComplite() {
        return isCityListComplite;
    }

    private void initCityList() {
        // Empty collections are created up front so the getters return non-null values before any
        // city data is prepared.
        cityList = new ArrayList<>();
        mSections = new ArrayList<>();
        mMap = new HashMap<>();
        mPositions = new ArrayList<>();
        mIndexer = new HashMap<>();
        cityDB = openCityDB();

        new Thread(new Runnable() {

            @Override
            public void run() {
                isCityListComplite = false;
            }
        }).start();
    }

    public void onPrepareCity(List<City> cityList) {
        // The flag is reset first and becomes true again only when mHandler handles the posted
        // message.
        this.isCityListComplite = false;
        prepareCityList(cityList);
        mHandler.sendEmptyMessage(CITY_LIST_SCUESS);
    }

    /**
     * Rebuilds every index from the given list. The five collections are cleared first, so a
     * second call replaces the first instead of adding to it. Each city's getFirstPY() must be
     * non-null, or matches() throws.
     */
    public boolean prepareCityList(List<City> cityList) {
        String firstName;
        this.cityList.clear();
        mSections.clear();
        mMap.clear();
        mPositions.clear();
        mIndexer.clear();

        this.cityList.addAll(cityList);
        for (City city : cityList) {
            firstName = city.getFirstPY();

            if (firstName.matches(FORMAT)) {
                // Example: first pinyin values B, A, B, 3 build the sections B, A, # with B
                // holding two cities; the sort then gives #, A, B, because '#' sorts before
                // letters.
                if (mSections.contains(firstName)) {
                    mMap.get(firstName).add(city);
                } else {
                    mSections.add(firstName);
                    List<City> list = new ArrayList<>();
                    list.add(city);
                    mMap.put(firstName, list);
                }
            } else {
                if (mSections.contains("#")) {
                    mMap.get("#").add(city);
                } else {
                    mSections.add("#");
                    List<City> list = new ArrayList<>();
                    list.add(city);
                    mMap.put("#", list);
                }
            }


        }
        // Sorting happens before the location section is inserted, so that section stays at index
        // 0.
        Collections.sort(mSections);
        if (loctionCity != null && !loctionCity.equals("")) {

            String group = CityAdapter.Location_title;
            mSections.add(0, group);
            List<City> LocationCity_list = new ArrayList<City>();
            // The pinned entry is a City with only its city name set.
            City city = new City();
            city.setCity(loctionCity);
            LocationCity_list.add(city);
            mMap.put(group, LocationCity_list);
        }
        // Example: sections [location, A, B] with sizes 1, 3, 2 give positions 0, 1, 4, and the
        // indexer maps each key to the same numbers.
        int position = 0;
        for (int i = 0; i < mSections.size(); i++) {
            mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
            mPositions.add(position);// 首字母在listview中位置，存入list中
            position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listview的位置
        }
        // Returns true on every path that completes; a null first pinyin throws instead.
        return true;
    }

}
