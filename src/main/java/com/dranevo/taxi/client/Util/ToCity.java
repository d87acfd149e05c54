/*
 * Matches Chinese city names against the local line database and builds the city lists passed to
 * MyApplication.onPrepareCity. Lookups try a name as given, then with a trailing 市 removed or
 * added, so names typed with or without it still match. setCityList and setInCityList build on a
 * new Thread, setLocalCityList on an AsyncTask, and setToCityList on the caller's thread.
 * setCityList, setToCityList and setInCityList set MyApplication.isCityListComplite to false
 * before building. setLocalCityList shows and dismisses the shared loadDialog through mHandler,
 * and the static allcity and loadDialog fields are shared across calls.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.official.passanger.Return.LocalCity;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.MyApplication;
import com.example.loadview.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToCity {
	private static final String fileName = "city.json";
	/**
	 * This is the trailing character added or stripped when retrying a city-name match.
	 * getCityName also removes it.
	 */
	public static String split = "市";
	/**
	 * setLocalCityList fills this list in its background step after onPreExecute clears it. The
	 * same list object is then given to onPrepareCity.
	 */
	static List<City> allcity = new ArrayList<>();
	/**
	 * Each setLocalCityList call replaces this dialog. The handler shows or dismisses whichever
	 * dialog is stored here when the message is handled.
	 */
	static LoadingDialog loadDialog;
	public static final int MSG_SHOW = 0;// 显示
	public static final int MSG_DISSIOM = 1;// 消失
	/**
	 * The handler is bound to the application's main looper, so show and dismiss run on the UI
	 * thread whichever thread sends the message.
	 */
	public static Handler mHandler = new Handler(MyApplication.getInstance()
			.getApplicationContext().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW:
				// show() is skipped when the dialog is already visible, so a repeated MSG_SHOW has
				// no effect.
				if (loadDialog != null && !loadDialog.isShowing()) {
					loadDialog.show();
				}
				break;
			case MSG_DISSIOM:
				if (loadDialog != null)
					loadDialog.dismiss();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 根据城市名获取到达城市列表
	 */
	public static ArrayList<To_Cities> getToCity(Context context,
			String cityname, boolean is_city) {
		LineDB db_line = new LineDB(context); // 线路数据库
		// The name is first tried exactly as given. A null result from readToCityDB, not an empty
		// list, is what triggers the retries.
		ArrayList<To_Cities> to_citylist = db_line.readToCityDB(cityname,
				is_city);
		// 城市名可能多或少了“市”尾字
		if (to_citylist == null) {
			String name_sb = "";
			// cityname must be non-empty once this line is reached, since length() - 1 is -1 for
			// "" and substring throws.
			if (cityname.substring(cityname.length() - 1).equals(split)) {
				// 查询时选尾字，如果用户填写时加了尾字，就去掉尾字再查
				name_sb = cityname.substring(0, cityname.length() - 1);
				to_citylist = db_line.readToCityDB(name_sb, is_city);
			}
			// This also runs after a failed strip. For a name without 市, such as "杭州", the second
			// lookup is "杭州市", and the result can still be null.
			if (to_citylist == null) {
				// 查询时加尾字，如果用户填写时没有尾字，就加尾字再查
				String name_jia = cityname + split;
				to_citylist = db_line.readToCityDB(name_jia, is_city);
			}
		}

		return to_citylist;
	}

	/**
	 * Returns the line id of the first destination whose Chinese name equals cityname, cityname
	 * minus a trailing 市, or cityname plus 市, tested in that order for each entry. For example,
	 * "杭州市" matches an entry named "杭州". Returns null for a null list or when nothing matches, and
	 * cityname must be non-empty once an entry fails the exact match.
	 */
	public static String getLine(ArrayList<To_Cities> to_citylist,
			String cityname) {
		String line_id = null;
		int flag = 0;
		if (to_citylist != null) {
			for (int j = 0; j < to_citylist.size(); j++) {
				if (cityname.equals(to_citylist.get(j).getCn_Name())) {
					line_id = to_citylist.get(j).getLine_id();
					break;
				} else {
					if (flag == 0) {
						// 查询时选尾字，如果用户填写时加了尾字，就去掉尾字再查
						if (cityname.substring(cityname.length() - 1).equals(
								split)) {
							String name_sb = cityname.substring(0,
									cityname.length() - 1);
							if (name_sb.equals(to_citylist.get(j).getCn_Name())) {
								line_id = to_citylist.get(j).getLine_id();
								break;
							}
						}
					}
					if (flag == 0) {
						// 查询时加尾字，如果用户填写时没有尾字，就加尾字再查
						String name_jia = cityname + split;
						if (name_jia.equals(to_citylist.get(j).getCn_Name())) {
							line_id = to_citylist.get(j).getLine_id();
							break;
						}
					}
				}
			}
		}
		return line_id;
	}

	/**
	 * Returns the first name, in database order, that is a prefix of text and is flagged is_detail
	 * "1". A stored city is checked first. Only when it does not qualify are its destinations
	 * (fetched with is_city false) checked. Returns null when nothing qualifies.
	 */
	public static String getCityDetail(Context context, String text) {
		LineDB db_line = new LineDB(context); // 线路数据库
		List<Cities> citieslist = new ArrayList<>();
		citieslist.addAll(db_line.readAllDB());
		for (int i = 0; i < citieslist.size(); i++) {
			String name = citieslist.get(i).getCn_Name();
			String is_detail = citieslist.get(i).getIs_detail();
			if (text.startsWith(name) && is_detail.equals("1")) {
				return name;
			} else {
				ArrayList<To_Cities> to_citylist = getToCity(context, name,
						false);
				if (to_citylist != null) {
					for (int j = 0; j < to_citylist.size(); j++) {
						String to_name = to_citylist.get(j).getCn_Name();
						String to_is_detail = to_citylist.get(j).getIs_detail();
						if (text.startsWith(to_name)
								&& to_is_detail.equals("1")) {
							return to_name;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 设置城市列表（剔除子线）
	 * 
	 */
	public static void setCityList(final Context context) {
		final LineDB db_line = new LineDB(context); // 线路数据库
		// The work runs on a new thread because it reads the database and calls getToCity once for
		// every stored city.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<City> cityList = new ArrayList<City>();
				MyApplication.isCityListComplite = false;
				cityList.clear();
				List<Cities> citieslist = new ArrayList<>();
				citieslist.addAll(db_line.readAllDB());
				// When the database holds no cities, onPrepareCity is not called and
				// isCityListComplite stays false as set above.
				if (citieslist != null && !citieslist.isEmpty()) {
					// 城市为主站，过滤掉子站|禁止子站
					// 如果主站就一个子站，并且是禁止服务的就不添加主站
					for (int i = 0; i < citieslist.size(); i++) {
						boolean isAdd = true;
						ArrayList<To_Cities> to_citylist = getToCity(
								context,
								citieslist.get(i).getCn_Name(),
								citieslist.get(i).getIs_city() == null ? false
										: (citieslist.get(i).getIs_city()
												.equals("1") ? true : false));
						// With zero or one destination, the city is dropped when the list is empty
						// or its single entry has is_incity "1" or isShow "1". A null list leaves
						// isAdd true.
						if (to_citylist != null && to_citylist.size() <= 1) {
							if (to_citylist.size() == 1 &&
									"1".equals(to_citylist.get(0).getIs_incity())) {
								isAdd = false;
							} else {
								if (to_citylist.size() == 1 &&
										to_citylist.get(0).getIsShow()
												.equals("1")) {
									isAdd = false;
								} else if (to_citylist.size() == 0) {
									isAdd = false;
								}
							}
						} else if (to_citylist != null) {
							// With two or more destinations, the city is kept if any destination
							// has isShow "0", and dropped if the loop reaches the last entry
							// without one. For example, isShow values "1","0" keep it, while
							// "1","1" drop it.
							for (int z = 0; z < to_citylist.size(); z++) {
								if (to_citylist.get(z).getIsShow().equals("0")) {
									isAdd = true;
									break;
								} else {
									if (z == to_citylist.size() - 1)
										isAdd = false;
								}
							}
						}
						// A city flagged is_city "1" is dropped whatever the destination checks
						// above decided.
						if (citieslist.get(i).getIs_city() != null && citieslist.get(i).getIs_city().equals("1")) {
							isAdd = false;
						}
						// A name already added is skipped, so duplicate database rows give one
						// entry.
						if (!cityList.isEmpty()) {
							for (int z = 0; z < cityList.size(); z++) {
								City city = cityList.get(z);
								if (city.getCity().equals(
										citieslist.get(i).getCn_Name())) {
									isAdd = false;
									break;
								}
							}
						}
						if (isAdd) {
							City city = new City();
							city.setCity(citieslist.get(i).getCn_Name());
							city.setProvince("");
							city.setNumber("");
							city.setAllPY(citieslist.get(i).getName());
							city.setAllFristPY(citieslist.get(i).getAbbr());
							if (citieslist.get(i).getName() != null) {
								// The index letter is the first character of the Cn2Spell result
								// for the pinyin name. It stays unset when getName() is null.
								city.setFirstPY(Cn2Spell.getInstance()
										.onCn2Spell(citieslist.get(i).getName())
										.charAt(0) + "");
							}
							city.setIs_new(citieslist.get(i).getIs_new());
							city.setIs_detail(citieslist.get(i).getIs_detail());
							cityList.add(city);
						}
					}
					MyApplication mApplication = MyApplication.getInstance();
					mApplication.onPrepareCity(cityList);
				}
			}
		}).start();

	}

	/**
	 * 本地json解析城市
	 */
	public static void setLocalCityList(final Context context) {
		final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the UI thread, so the dialog is created there. Posting
				// MSG_SHOW sends the show through the same main-looper handler that later
				// dismisses it.
				loadDialog = new LoadingDialog(context);
				allcity.clear();
				mHandler.sendEmptyMessage(MSG_SHOW);
				super.onPreExecute();
			};

			@Override
			protected Void doInBackground(Void... params) {
				String jsonStr = AppJsonFileReader.getJson(context, fileName);
				// Parses the bundled city.json, read by AppJsonFileReader, into LocalCity. Each
				// province's city list then becomes City entries.
				LocalCity mLocalCity = (LocalCity) new JsonBuild().getData(LocalCity.class,
						jsonStr);
				ArrayList<LocalCity.AllCityList> allcityList = mLocalCity.getAllCityList();
				for (int i = 0; i < allcityList.size(); i++) {
					ArrayList<LocalCity.AllCityList.CityList> cityList = allcityList.get(i)
							.getCityList();
					if (null != cityList && cityList.size() > 0) {
						for (int num = 0; num < cityList.size(); num++) {
							String cityname = cityList.get(num).getName();
							String province = allcityList.get(i).getName();
							String allpy = cityList.get(num).getPinyin();
							String AllFristPY = cityList.get(num)
									.getShortPinyin();
							String firstPY = "";
							// The index letter is the first character of the short pinyin, or ""
							// when the short pinyin is empty.
							if (AllFristPY.length() >= 1) {
								firstPY = AllFristPY.charAt(0) + "";
							}
							allcity.add(getCityInfo(cityname, province, allpy,
									AllFristPY, firstPY));
						}
					} else {
						// A province with no city list is added as a single entry, using its own
						// name as both city and province.
						String cityname = allcityList.get(i).getName();
						String province = allcityList.get(i).getName();
						String allpy = allcityList.get(i).getPinyin();
						String AllFristPY = allcityList.get(i).getShortPinyin();
						String firstPY = "";
						if (AllFristPY.length() >= 1) {
							firstPY = AllFristPY.charAt(0) + "";
						}
						allcity.add(getCityInfo(cityname, province, allpy,
								AllFristPY, firstPY));
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				MyApplication mApplication = MyApplication.getInstance();
				// onPostExecute runs on the UI thread after doInBackground returns, so allcity is
				// fully built when it is handed over. The dialog is dismissed afterwards.
				mApplication.onPrepareCity(allcity);
				mHandler.sendEmptyMessage(MSG_DISSIOM);
				super.onPostExecute(result);
			}
		};
		// AsyncTask.execute must be called from the UI thread.
		task.execute();
	}

	/**
	 * 获取City类
	 */
	public static City getCityInfo(String cityname, String province,
			String allpy, String AllFristPY, String firstPY) {
		City city = new City();
		city.setCity(cityname);
		city.setProvince(province);
		city.setNumber("");
		city.setAllPY(allpy);
		city.setAllFristPY(AllFristPY);
		city.setFirstPY(firstPY);
		return city;
	}

	/**
	 * 设置城市列表（剔除子线）
	 * 
	 */
	public static ArrayList<To_Cities> setToCityList(Context context,
			String cityname) {
		// Runs on the caller's thread and reads the database synchronously through getToCity with
		// is_city false.
		List<City> cityList = new ArrayList<City>();
		MyApplication.isCityListComplite = false;
		cityList.clear();
		ArrayList<To_Cities> to_citylist = getToCity(context, cityname, false);
		ArrayList<To_Cities> return_to_citylist = new ArrayList<To_Cities>();
		if (to_citylist != null && !to_citylist.isEmpty()) {
			for (int i = 0; i < to_citylist.size(); i++) {
				// Entries with a null is_incity are kept. Entries with a value are kept only when
				// both is_incity and isShow are "0". The returned list holds the kept entries in
				// order and is empty, not null, when nothing is kept.
				if (to_citylist.get(i).getIs_incity() != null) {
					if (to_citylist.get(i).getIs_incity().equals("0")
							&& to_citylist.get(i).getIsShow().equals("0")) {
						return_to_citylist.add(to_citylist.get(i));
						City city = new City();
						city.setCity(to_citylist.get(i).getCn_Name());
						city.setProvince("");
						city.setNumber("");
						city.setAllPY(to_citylist.get(i).getName());
						// Here the full-first-pinyin field gets the Cn2Spell result of the Chinese
						// name.
						city.setAllFristPY(Cn2Spell.getInstance()
								.onCn2Spell(to_citylist.get(i).getCn_Name()));
						if (to_citylist.get(i).getName() != null) {
							city.setFirstPY(Cn2Spell
									.getInstance()
									.onCn2Spell(to_citylist.get(i).getName())
									.charAt(0) + "");
						}
						city.setIs_new(to_citylist.get(i).getIs_new());
						city.setIs_detail(to_citylist.get(i).getIs_detail());
						cityList.add(city);
					}
				} else {
					return_to_citylist.add(to_citylist.get(i));
					City city = new City();
					city.setCity(to_citylist.get(i).getCn_Name());
					city.setProvince("");
					city.setNumber("");
					city.setAllPY(to_citylist.get(i).getName());
					city.setAllFristPY(Cn2Spell.getInstance().onCn2Spell(
							to_citylist.get(i).getCn_Name()));
					// In this branch the index letter comes from the Chinese name's spelling,
					// while the branch above uses getName().
					city.setFirstPY(Cn2Spell.getInstance()
							.onCn2Spell(to_citylist.get(i).getCn_Name())
							.charAt(0)
							+ "");
					city.setIs_new(to_citylist.get(i).getIs_new());
					city.setIs_detail(to_citylist.get(i).getIs_detail());
					cityList.add(city);
				}
			}
			// onPrepareCity is called whenever getToCity returned a non-empty list, even if the
			// filter kept nothing.
			MyApplication mApplication = MyApplication.getInstance();
			mApplication.onPrepareCity(cityList);
			return return_to_citylist;
		}
		return return_to_citylist;
	}

	/**
	 * 设置城市列表（主站）
	 * 
	 */
	public static void setInCityList(Context context) {
		// Read on the caller's thread. Brackets are stripped and the value is split on "," and any
		// spaces after it, so "[A, B]" gives "A" and "B".
		final String str_incity_cn = SharedPreUtil.getStringValue(context,
				SharedPreEncryptUtil.list_incity_cn, "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> list_incity_cn = null;
				// An empty or null stored value leaves the list null. The thread then returns
				// below without calling onPrepareCity, and isCityListComplite stays false.
				if (str_incity_cn != null && !str_incity_cn.equals("")) {
					list_incity_cn = Arrays.asList(str_incity_cn
							.replace("[", "").replace("]", "").trim()
							.split(",\\s*"));
				}
				List<City> cityList = new ArrayList<City>();
				MyApplication.isCityListComplite = false;
				cityList.clear();
				if (list_incity_cn == null || list_incity_cn.size() <= 0) {
					return;
				}
				for (int i = 0; i < list_incity_cn.size(); i++) {
					City city = new City();
					city.setCity(list_incity_cn.get(i));
					city.setProvince("");
					city.setNumber("");
					// Both pinyin fields get the same full Cn2Spell result, and the index letter
					// is its first character.
					city.setAllPY(Cn2Spell.getInstance().onCn2Spell(
							list_incity_cn.get(i)));
					city.setAllFristPY(Cn2Spell.getInstance().onCn2Spell(
							list_incity_cn.get(i)));
					city.setFirstPY(Cn2Spell.getInstance()
							.onCn2Spell(list_incity_cn.get(i)).charAt(0)
							+ "");
					cityList.add(city);

				}
				MyApplication mApplication = MyApplication.getInstance();
				mApplication.onPrepareCity(cityList);
			}
		}).start();

	}

	/**
	 * 获取城市名字
	 * 
	 * @param address
	 * @return
	 */
	public static String getCity(String address) {
		// Uses the same split as Tel: the text before the first space, else tab, else hyphen, else
		// the whole address. For example, "杭州-西湖" gives "杭州".
		String city = "";
		if (address.contains(" ")) {
			city = address.substring(0, address.indexOf(" "));
		} else if (address.contains("\t")) {
			city = address.substring(0, address.indexOf("\t"));
		} else if (address.contains("-")) {
			city = address.substring(0, address.indexOf("-"));
		} else {
			city = address;
		}
		return city;
	}

	/**
	 * 获取城市名字
	 */
	public static String getCityName(String cityname) {
		// Removes one trailing 市 only: "杭州市" gives "杭州", "市" gives "", and "" is returned
		// unchanged.
		if (cityname.length() > 0) {
			if (cityname.substring(cityname.length() - 1).equals(split)) {
				return cityname.substring(0, cityname.length() - 1);
			} else {
				return cityname;
			}
		}
		return cityname;
	}
}
