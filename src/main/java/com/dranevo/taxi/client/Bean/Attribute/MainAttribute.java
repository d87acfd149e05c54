/*
 * Keeps the values of a ride-order form behind a lazily created static instance: time, start and
 * end points, contact names and phones, message texts, counts, flight data and the chosen vehicle.
 * Each point is held twice: the st_ fields are used by default, and the sn_ fields are used when
 * true is passed as isCity to the overloaded accessors. Some setters notify one registered
 * OnContentFillingListener. The bulk operations (setAttribute, onRestoreAttribute) raise
 * isNoListener first, so their many setter calls do not each fire it. Vehicle choices can also be
 * saved as a default-car or previous-car snapshot and written back later through main.
 */
package com.dranevo.taxi.client.Bean.Attribute;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Fragment.OfficialFragment;
import com.dranevo.taxi.client.MyApplication;

public class MainAttribute
{
	/**
	 * The instance getInstance hands out and setNull discards. setAttribute, onRestoreAttribute,
	 * onRestoreCar and onRestorePrevCar write through this reference rather than this, so they
	 * change whatever object it holds, and they fail with NullPointerException while it is null.
	 */
	private static MainAttribute main;

	public static final int REQUEST_CODE_PERSON = 0;
	public static final int REQUEST_CODE_PERSON2 = 1;
	public static final int REQUEST_CODE_START_ADDRESS = 2;
	public static final int REQUEST_CODE_END_ADDRESS = 3;
	public static final int REQUEST_CODE_PLANE = 4;
	public static final int REQUEST_CODE_MESSAGE = 5;
	public static final int REQUEST_CODE_GOODS = 6;
	public static final int REQUEST_CODE_EDITNAME = 7;
	public static final int REQUEST_CODE_POINT_ADDRESS = 10;

	/**
	 * whether the content-filling listener is suppressed
	 */
	public boolean isNoListener = false;
	private String time = "现在出发";
	private String st_start_name = "";
	private String sn_start_name = "";
	private String st_start_city = "";
	private String sn_start_city = "";
	private String st_start_address = "";
	private String sn_start_address = "";
	/**
	 * The coordinate fields stay 0.0 until a setter or setAttribute fills them.
	 */
	private double st_start_longitude;
	private double sn_start_longitude;
	private double st_start_latitude;
	private double sn_start_latitude;
	private String st_end_name = "";
	private String sn_end_name = "";
	private String st_end_city = "";
	private String sn_end_city = "";
	private String st_end_address = "";
	private String sn_end_address = "";
	private double st_end_longitude;
	private double sn_end_longitude;
	private double st_end_latitude;
	private double sn_end_latitude;
	private String name = "";
	private String name2 = "";
	/**
	 * tel and tel2 start as null, while the name fields start as empty strings.
	 */
	private String tel;
	private String tel2;
	private String message_kj = "";
	private String message_pc = "";
	private String message_bc = "";
	private String message_gw = "";
	private int goods_weight;
	private int goods_volume;
	/**
	 * count and count_bc start at 1, the same value setAttribute and onRestoreAttribute put back.
	 */
	private int count = 1;
	private int count_bc = 1;
	private int plane_status;
	private String plane_numble;
	private boolean isCBclause = true; // 是否同意使用条款
	private int is_mutiple_oncar = 0; // 多人派车
	private boolean isWf = false;
	private String vtypeTitle = "";
	/**
	 * Starts as the first entry of Value.list_vtype turned into text, which is the value
	 * onRestoreAttribute also restores.
	 */
	private String vtype = Value.list_vtype[0] + "";
	private int vtype_index;
	private String vtype_id = "";
	private String seat_num = "";
	private String level = "";
	private int owner_type = 0;
	private String tc_id = "";
	private String comboprice;
	private int estimate_time = 1;

	/**
	 * Only one listener is held, so setting a new one replaces the previous one.
	 */
	public OnContentFillingListener mOnContentFillingListener;

	public void setOnContentFillingListener(
			OnContentFillingListener hOnContentFillingListener)
	{
		mOnContentFillingListener = hOnContentFillingListener;
	}

	public void removeOnContentFillingListener(
			OnContentFillingListener hOnContentFillingListener)
	{
		// The argument is ignored; whatever listener is currently set is cleared.
		mOnContentFillingListener = null;
	}

	public static MainAttribute getInstance()
	{
		// The instance is created on the first call, and every later call returns the same object
		// until setNull clears it.
		if (main == null)
		{
			main = new MainAttribute();
			return main;
		} else
		{
			return main;
		}
	}

	/**
	 * set main Attribute is a null;
	 */
	public static void setNull()
	{
		// The positions are reset first. The instance is then dropped, so the next getInstance
		// builds a fresh object with the field initial values; this also loses the listener and
		// both car snapshots.
		setNullPosition();
		main = null;
	}

	/**
	 * set Position is Null
	 */
	public static void setNullPosition()
	{
		// Writes fixed values into two static fields of OfficialFragment; setAttribute and
		// onRestoreAttribute call this as part of their reset.
		OfficialFragment.cb_position = 0;
		OfficialFragment.old_position = -100;
	}

	public void setWf(boolean isWf)
	{
		this.isWf = isWf;
		onContentFilling();
	}

	public boolean getWf()
	{
		return isWf;
	}

	public void setVtype(String vtype)
	{
		this.vtype = vtype;
		onContentFilling();
	}

	public String getVtype()
	{
		// The fallback is stored back into the field, so later reads return Value.vtype_null as
		// text without passing through this branch.
		if (vtype == null || vtype.equals(""))
			vtype = Value.vtype_null + "";
		return vtype;
	}

	public void setVtypeIndex(int vtype_index)
	{
		this.vtype_index = vtype_index;
	}

	public int getVtypeIndex()
	{
		return vtype_index;
	}

	public void setVtypeId(String vtype_id)
	{
		this.vtype_id = vtype_id;
		onContentFilling();
	}

	public String getVtypeId()
	{
		return vtype_id;
	}

	public void setVtypeTitle(String vtypeTitle)
	{
		this.vtypeTitle = vtypeTitle;
	}

	public String getVtypeTitle()
	{
		return vtypeTitle;
	}

	public void setSeat_num(String seat_num)
	{
		this.seat_num = seat_num;
	}

	public String getSeat_num()
	{
		return seat_num;
	}

	public void setLevelCar(String level)
	{
		this.level = level;
	}

	public String getLevelCar()
	{
		return level;
	}

	public void setOwner_type(int owner_type)
	{
		this.owner_type = owner_type;
	}

	public int getOwner_type()
	{
		return owner_type;
	}

	public void setTc_id(String tc_id)
	{
		this.tc_id = tc_id;
	}

	public String getTc_id()
	{
		return tc_id;
	}

	public void setComboPrice(String comboprice)
	{
		this.comboprice = comboprice;
	}

	public String getComboPrice()
	{
		return comboprice;
	}

	public void setEstimate_time(int estimate_time)
	{
		this.estimate_time = estimate_time;
	}

	public int getEstimate_time()
	{
		return estimate_time;
	}

	public void setTime(String time)
	{
		this.time = time;
		onContentFilling();
	}

	public String getTime()
	{
		return time;
	}

	public void setStartName(String st_start_name)
	{
		this.st_start_name = st_start_name;
		onContentFilling();
	}

	/**
	 * With isCity true the sn_ field is written and the listener notified; otherwise the call goes
	 * to the one-argument overload. The name setters notify, but the city, address and coordinate
	 * setters never do.
	 */
	public void setStartName(String sn_start_name, boolean isCity)
	{
		if (isCity)
		{
			this.sn_start_name = sn_start_name;
			onContentFilling();
		} else
		{
			setStartName(sn_start_name);
		}
	}

	public String getStartName()
	{
		return st_start_name;
	}

	public String getStartName(boolean isCity)
	{
		return isCity ? sn_start_name : getStartName();
	}

	public void setStartCity(String st_start_city)
	{
		this.st_start_city = st_start_city;
	}

	public void setStartCity(String sn_start_city, boolean isCity)
	{
		if (isCity)
		{
			this.sn_start_city = sn_start_city;
		} else
		{
			setStartCity(sn_start_city);
		}
	}

	public String getStartCity()
	{
		try
		{
			// An empty, null or separator-containing city is rebuilt from the start name. The
			// separators are tried in the order space, tab, hyphen, and the first kind present
			// decides the cut, not the earliest position. For example, "A-B C" is cut at the space
			// and gives "A-B"; "A-B" gives "A"; and a name with no separator is used whole. The
			// result is written into the field, so it sticks until setStartCity changes it. If the
			// name is null, the exception is swallowed and the old city is returned.
			if (st_start_city == null || st_start_city.equals("")
					|| st_start_city.contains(" ") || st_start_city.contains("	")
					|| st_start_city.contains("-"))
				if (st_start_name.contains(" "))
					st_start_city = st_start_name.substring(0,
							st_start_name.indexOf(" "));
				else if (st_start_name.contains("	"))
					st_start_city = st_start_name.substring(0,
							st_start_name.indexOf("	"));
				else if (st_start_name.contains("-"))
					st_start_city = st_start_name.substring(0,
							st_start_name.indexOf("-"));
				else
					st_start_city = st_start_name;
		} catch (Exception e)
		{
		}
		return st_start_city;
	}

	public String getStartCity(boolean isCity)
	{
		if (isCity)
		{
			try
			{
				// Applies the same derivation to the sn_ city and name.
				if (sn_start_city == null || sn_start_city.equals("")
						|| sn_start_city.contains(" ")
						|| sn_start_city.contains("	") || sn_start_city.contains("-"))
					if (sn_start_name.contains(" "))
						sn_start_city = sn_start_name.substring(0,
								sn_start_name.indexOf(" "));
					else if (sn_start_name.contains("	"))
						sn_start_city = sn_start_name.substring(0,
								sn_start_name.indexOf("	"));
					else if (sn_start_name.contains("-"))
						sn_start_city = sn_start_name.substring(0,
								sn_start_name.indexOf("-"));
					else
						sn_start_city = sn_start_name;
			} catch (Exception e)
			{
			}
			return sn_start_city;
		} else
		{
			return getStartCity();
		}
	}

	public void setStartAddress(String st_start_address)
	{
		this.st_start_address = st_start_address;
	}

	public void setStartAddress(String sn_start_address, boolean isCity)
	{
		if (isCity)
		{
			this.sn_start_address = sn_start_address;
		} else
		{
			setStartAddress(sn_start_address);
		}
	}

	public String getStartAddress()
	{
		// Falls back to the name when no address is stored. After setAttribute clears the address,
		// this therefore returns the order's address text that was stored as the name.
		return (st_start_address != null && !st_start_address.equals("")) ? st_start_address
				: st_start_name;
	}

	public String getStartAddress(boolean isCity)
	{
		// With isCity true the sn_ address is returned exactly as stored, without the name
		// fallback the st_ version applies.
		return isCity ? sn_start_address : getStartAddress();
	}

	public void setStartLongitude(double st_start_longitude)
	{
		this.st_start_longitude = st_start_longitude;
	}

	public void setStartLongitude(double sn_start_longitude, boolean isCity)
	{
		if (isCity)
		{
			this.sn_start_longitude = sn_start_longitude;
		} else
		{
			setStartLongitude(sn_start_longitude);
		}
	}

	public double getStartLongitude()
	{
		return st_start_longitude;
	}

	public double getStartLongitude(boolean isCity)
	{
		return isCity ? sn_start_longitude : getStartLongitude();
	}

	public void setStartLatitude(double st_start_latitude)
	{
		this.st_start_latitude = st_start_latitude;
	}

	public void setStartLatitude(double sn_start_latitude, boolean isCity)
	{
		if (isCity)
		{
			this.sn_start_latitude = sn_start_latitude;
		} else
		{
			setStartLatitude(sn_start_latitude);
		}
	}

	public double getStartLatitude()
	{
		return st_start_latitude;
	}

	public double getStartLatitude(boolean isCity)
	{
		return isCity ? sn_start_latitude : getStartLatitude();
	}

	public void setEndName(String st_end_name)
	{
		this.st_end_name = st_end_name;
		onContentFilling();
	}

	public void setEndName(String sn_end_name, boolean isCity)
	{
		if (isCity)
		{
			this.sn_end_name = sn_end_name;
			onContentFilling();
		} else
		{
			setEndName(sn_end_name);
		}
	}

	public String getEndName()
	{
		return st_end_name;
	}

	public String getEndName(boolean isCity)
	{
		return isCity ? sn_end_name : getEndName();
	}

	public void setEndCity(String st_end_city)
	{
		this.st_end_city = st_end_city;
	}

	public void setEndCity(String sn_end_city, boolean isCity)
	{
		if (isCity)
		{
			this.sn_end_city = sn_end_city;
		} else
		{
			setEndCity(sn_end_city);
		}
	}

	public String getEndCity()
	{
		try
		{
			// Same derivation as getStartCity, applied to the end city from the end name. For
			// example, "X Y" gives "X".
			if (st_end_city == null || st_end_city.equals("")
					|| st_end_city.contains(" ") || st_end_city.contains("	")
					|| st_end_city.contains("-"))
				if (st_end_name.contains(" "))
					st_end_city = st_end_name.substring(0,
							st_end_name.indexOf(" "));
				else if (st_end_name.contains("	"))
					st_end_city = st_end_name.substring(0,
							st_end_name.indexOf("	"));
				else if (st_end_name.contains("-"))
					st_end_city = st_end_name.substring(0,
							st_end_name.indexOf("-"));
				else
					st_end_city = st_end_name;
		} catch (Exception e)
		{
		}
		return st_end_city;
	}

	public String getEndCity(boolean isCity)
	{
		if (isCity)
		{
			try
			{
				// Applies the same derivation to the sn_ end fields.
				if (sn_end_city == null || sn_end_city.equals("")
						|| sn_end_city.contains(" ")
						|| sn_end_city.contains("	") || sn_end_city.contains("-"))
					if (sn_end_name.contains(" "))
						sn_end_city = sn_end_name.substring(0,
								sn_end_name.indexOf(" "));
					else if (sn_end_name.contains("	"))
						sn_end_city = sn_end_name.substring(0,
								sn_end_name.indexOf("	"));
					else if (sn_end_name.contains("-"))
						sn_end_city = sn_end_name.substring(0,
								sn_end_name.indexOf("-"));
					else
						sn_end_city = sn_end_name;
			} catch (Exception e)
			{
			}
			return sn_end_city;
		} else
		{
			return getEndCity();
		}
	}

	public void setEndAddress(String st_end_address)
	{
		this.st_end_address = st_end_address;
	}

	public void setEndAddress(String sn_end_address, boolean isCity)
	{
		if (isCity)
		{
			this.sn_end_address = sn_end_address;
		} else
		{
			setEndAddress(sn_end_address);
		}
	}

	public String getEndAddress()
	{
		// Falls back to the end name when the end address is null or empty.
		return (st_end_address != null && !st_end_address.equals("")) ? st_end_address
				: st_end_name;
	}

	public String getEndAddress(boolean isCity)
	{
		// With isCity true, the sn_ end address is returned without any fallback.
		return isCity ? sn_end_address : getEndAddress();
	}

	public void setEndLongitude(double st_end_longitude)
	{
		this.st_end_longitude = st_end_longitude;
	}

	public void setEndLongitude(double sn_end_longitude, boolean isCity)
	{
		if (isCity)
		{
			this.sn_end_longitude = sn_end_longitude;
		} else
		{
			setEndLongitude(sn_end_longitude);
		}
	}

	public double getEndLongitude()
	{
		return st_end_longitude;
	}

	public double getEndLongitude(boolean isCity)
	{
		return isCity ? sn_end_longitude : getEndLongitude();
	}

	public void setEndLatitude(double st_end_latitude)
	{
		this.st_end_latitude = st_end_latitude;
	}

	public void setEndLatitude(double sn_end_latitude, boolean isCity)
	{
		if (isCity)
		{
			this.sn_end_latitude = sn_end_latitude;
		} else
		{
			setEndLatitude(sn_end_latitude);
		}
	}

	public double getEndLatitude()
	{
		return st_end_latitude;
	}

	public double getEndLatitude(boolean isCity)
	{
		return isCity ? sn_end_latitude : getEndLatitude();
	}

	public void setName(String name)
	{
		this.name = name;
		onContentFilling();
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Unlike setTel2, setting this phone does not notify the listener.
	 */
	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public String getTel()
	{
		return tel;
	}

	public void setName2(String name2)
	{
		this.name2 = name2;
		onContentFilling();
	}

	public String getName2()
	{
		return name2;
	}

	public void setTel2(String tel2)
	{
		this.tel2 = tel2;
		onContentFilling();
	}

	public String getTel2()
	{
		return tel2;
	}

	public void setMessage_KJ(String message)
	{
		this.message_kj = message;
	}

	public String getMessage_KJ()
	{
		return message_kj;
	}

	public void setMessage_PC(String message)
	{
		this.message_pc = message;
	}

	public String getMessage_PC()
	{
		return message_pc;
	}

	public void setMessage_BC(String message)
	{
		this.message_bc = message;
	}

	public String getMessage_BC()
	{
		return message_bc;
	}

	public void setMessage_GW(String message)
	{
		this.message_gw = message;
	}

	public String getMessage_GW()
	{
		return message_gw;
	}

	public void setGoodsWeight(int goods_weight)
	{
		this.goods_weight = goods_weight;
	}

	public int getGoodsWeight()
	{
		return goods_weight;
	}

	public void setGoodsVolume(int goods_volume)
	{
		this.goods_volume = goods_volume;
	}

	public int getGoodsVolume()
	{
		return goods_volume;
	}

	public void setCount(int count)
	{
		this.count = count;
		onContentFilling();
	}

	public int getCount()
	{
		return count;
	}

	public void setCount_BC(int count_bc)
	{
		this.count_bc = count_bc;
		onContentFilling();
	}

	public int getCount_BC()
	{
		return count_bc;
	}

	public void setPlaneStatus(int plane_status)
	{
		this.plane_status = plane_status;
		onContentFilling();
	}

	public int getPlaneStatus()
	{
		return plane_status;
	}

	public void setPlaneNumble(String plane_numble)
	{
		this.plane_numble = plane_numble;
		onContentFilling();
	}

	public String getPlaneNumble()
	{
		return plane_numble;
	}

	public void setIsCBclause(boolean isCBclause)
	{
		this.isCBclause = isCBclause;
		onContentFilling();
	}

	public boolean getIsCBclause()
	{
		return isCBclause;
	}

	public void setIs_mutiple_oncar(int is_mutiple_oncar)
	{
		this.is_mutiple_oncar = is_mutiple_oncar;
	}

	public int getIs_mutiple_oncar()
	{
		return is_mutiple_oncar;
	}

	/**
	 * Fallback for own_expense used by setAttribute and onRestoreAttribute. own_expense copies it
	 * only when the object is built, so changing defaultOwn later leaves the current own_expense
	 * alone.
	 */
	public int defaultOwn = 0;
	public int own_expense = defaultOwn;

	public int getOwn_expense()
	{
		return own_expense;
	}

	public void setOwn_expense(int own_expense)
	{
		this.own_expense = own_expense;
	}

	public void onSwap()
	{
		// 名称
		StringBuffer[] sb_name =
		{ new StringBuffer(this.st_start_name + ""),
				new StringBuffer(this.st_end_name + "") };
		// Both values are copied before either field is overwritten, so the pair is exchanged
		// without loss. Because of the + "" concatenation, a null field comes back as the text
		// "null".
		this.st_start_name = sb_name[1].toString();
		this.st_end_name = sb_name[0].toString();
		// 城市
		StringBuffer[] sb_city =
		{ new StringBuffer(this.st_start_city + ""),
				new StringBuffer(this.st_end_city + "") };
		this.st_start_city = sb_city[1].toString();
		this.st_end_city = sb_city[0].toString();
		// 详细地址
		StringBuffer[] sb_address =
		{ new StringBuffer(this.st_start_address + ""),
				new StringBuffer(this.st_end_address + "") };
		this.st_start_address = sb_address[1].toString();
		this.st_end_address = sb_address[0].toString();
		// 经度
		StringBuffer[] sb_longitude =
		{ new StringBuffer(this.st_start_longitude + ""),
				new StringBuffer(this.st_end_longitude + "") };
		// Each double is turned into its decimal text and parsed back, which yields the same
		// value. For example, 121.5 becomes "121.5" and then 121.5 again.
		this.st_start_longitude = Double.parseDouble(sb_longitude[1].toString());
		this.st_end_longitude = Double.parseDouble(sb_longitude[0].toString());
		// 纬度
		StringBuffer[] sb_latitude =
		{ new StringBuffer(this.st_start_latitude + ""),
				new StringBuffer(this.st_end_latitude + "") };
		this.st_start_latitude = Double.parseDouble(sb_latitude[1].toString());
		this.st_end_latitude = Double.parseDouble(sb_latitude[0].toString());
		// A single notification follows all five exchanges. Contact names, phones and the other
		// form values are not swapped.
		onContentFilling();
	}

	public void onSwap(boolean isCity)
	{
		// With isCity true only the sn_ point fields are exchanged; otherwise the st_ version
		// runs.
		if (isCity)
		{
			// 名称
			StringBuffer[] sb_name =
			{ new StringBuffer(this.sn_start_name + ""),
					new StringBuffer(this.sn_end_name + "") };
			this.sn_start_name = sb_name[1].toString();
			this.sn_end_name = sb_name[0].toString();
			// 城市
			StringBuffer[] sb_city =
			{ new StringBuffer(this.sn_start_city + ""),
					new StringBuffer(this.sn_end_city + "") };
			this.sn_start_city = sb_city[1].toString();
			this.sn_end_city = sb_city[0].toString();
			// 详细地址
			StringBuffer[] sb_address =
			{ new StringBuffer(this.sn_start_address + ""),
					new StringBuffer(this.sn_end_address + "") };
			this.sn_start_address = sb_address[1].toString();
			this.sn_end_address = sb_address[0].toString();
			// 经度
			StringBuffer[] sb_longitude =
			{ new StringBuffer(this.sn_start_longitude + ""),
					new StringBuffer(this.sn_end_longitude + "") };
			this.sn_start_longitude = Double.parseDouble(sb_longitude[1]
					.toString());
			this.sn_end_longitude = Double.parseDouble(sb_longitude[0]
					.toString());
			// 纬度
			StringBuffer[] sb_latitude =
			{ new StringBuffer(this.sn_start_latitude + ""),
					new StringBuffer(this.sn_end_latitude + "") };
			this.sn_start_latitude = Double.parseDouble(sb_latitude[1]
					.toString());
			this.sn_end_latitude = Double.parseDouble(sb_latitude[0].toString());
			onContentFilling();
		} else
		{
			onSwap();
		}
	}

	public void setAttribute(Context context,OfficialOrderList mOfficialOrderList)
	{
		// Suppresses notifications for all the setter calls below; this method never sets
		// isNoListener back to false.
		isNoListener = true;
		main.setTime("现在出发");
		// Order type 3 routes the point data into the sn_ fields. A non-numeric order type throws
		// here, after only the time has been reset.
		boolean isCity = Integer.parseInt(mOfficialOrderList.getOrder_type()) == 3;
		main.setStartName(mOfficialOrderList.getOrderDetail().getStart()
				.getAddress(), isCity);
		// The address and city are cleared, so getStartAddress falls back to the name and
		// getStartCity derives the city from it.
		main.setStartAddress("", isCity);
		main.setStartCity("", isCity);
		main.setStartLatitude(mOfficialOrderList.getOrderDetail().getStart()
				.getLocation().getLat(), isCity);
		main.setStartLongitude(mOfficialOrderList.getOrderDetail().getStart()
				.getLocation().getLng(), isCity);
		main.setEndName(mOfficialOrderList.getOrderDetail().getEnd()
				.getAddress(), isCity);
		main.setEndAddress("", isCity);
		main.setEndCity("", isCity);
		main.setEndLatitude(mOfficialOrderList.getOrderDetail().getEnd()
				.getLocation().getLat(), isCity);
		main.setEndLongitude(mOfficialOrderList.getOrderDetail().getEnd()
				.getLocation().getLng(), isCity);
		main.setTel(mOfficialOrderList.getOrderDetail().getStart().getPhone());
		main.setTel2(mOfficialOrderList.getOrderDetail().getEnd().getPhone());
		main.setName(mOfficialOrderList.getOrderDetail().getStart().getName());
		main.setName2(mOfficialOrderList.getOrderDetail().getEnd().getName());
		// The round-trip flag is true only when the order's round_trip equals Value.ROUND_TRIP.
		main.setWf(mOfficialOrderList.getRound_trip().equals(Value.ROUND_TRIP));
		try {
			// A missing or non-numeric own_expense value falls back to defaultOwn.
			main.setOwn_expense(Integer.parseInt(mOfficialOrderList.getOwn_expense()));
		} catch (Exception e) {
			main.setOwn_expense(defaultOwn);
		}
		if (mOfficialOrderList.getVehicleDetail()!=null) {
			main.setMessage_GW(mOfficialOrderList.getVehicleDetail().getPurpose());
		}
		// Re-applies the vtype this object already holds; the try block below normally overwrites
		// it with the order's value.
		main.setVtype(vtype);
		// The order type decides which message field receives the order's message, and the other
		// fields are cleared. Type 0 fills PC, type 1 fills BC, type 2 fills KJ, and type 3 clears
		// all three. Any other type leaves the messages and counts unchanged.
		switch (Integer.parseInt(mOfficialOrderList.getOrder_type()))
		{
		case 0:
			main.setMessage_KJ("");
			main.setMessage_PC(mOfficialOrderList.getMessage());
			main.setMessage_BC("");
			main.setCount_BC(1);
			break;
		case 1:
			main.setCount(1);
			main.setMessage_KJ("");
			main.setMessage_PC("");
			main.setMessage_BC(mOfficialOrderList.getMessage());
			break;
		case 2:
			main.setMessage_KJ(mOfficialOrderList.getMessage());
			main.setMessage_PC("");
			main.setMessage_BC("");
			main.setCount_BC(1);
			break;
		case 3:
			main.setCount(1);
			main.setMessage_KJ("");
			main.setMessage_PC("");
			main.setMessage_BC("");
			main.setCount_BC(1);
			break;
		default:
			break;
		}
		// Any exception in this block, such as missing vehicle-class info or a non-numeric level,
		// is swallowed. It also skips the remaining steps, including the position and previous-car
		// resets at the end.
		try {
			String vtype = mOfficialOrderList.mOfficial_VclassInfo.getInfo().getVtype();
			if (vtype == null || vtype.equals(""))
				vtype = Value.vtype_null + "";
			main.setVtype(vtype);
			main.setVtypeId(mOfficialOrderList.mOfficial_VclassInfo.getInfo().getClass_Id());
			main.setLevelCar(mOfficialOrderList.mOfficial_VclassInfo.getInfo().getLevel());
			main.setSeat_num(mOfficialOrderList.mOfficial_VclassInfo.getInfo().getSeat_Num());
			main.setEstimate_time(1);
			main.setTc_id(mOfficialOrderList.getTcId());
			int position = 0;
			// position becomes the index of the first Value.list_vtype entry equal to the vtype,
			// and stays 0 when none matches.
			for (int i = 0; i < Value.list_vtype.length; i++) {
				if (Integer.parseInt(main.getVtype()) == Value.list_vtype[i]) {
					position = i;
					break;
				}
			}
			// For vtype 1 or 2 the title is the car_name string at position, a space, then a level
			// label. For vtype 3 to 5 the title ends with seat_num and a fixed suffix. Any other
			// vtype leaves the previous title unchanged.
			switch (Integer.parseInt(main.getVtype())) {
			case 1:
			case 2:
				String type = "";
				// Levels 1, 2 and 3 pick car_type[0], [1] and [2]. For example, level "3" gives
				// car_type[2]. Any other level leaves type empty, so the title ends in a bare
				// space.
				switch (Integer.parseInt(main.getLevelCar())) {
				case 1:
					type = Value.car_type[0];
					break;
				case 2:
					type = Value.car_type[1];
					break;
				case 3:
					type = Value.car_type[2];
					break;
				default:
					break;
				}main.setVtypeTitle(context.getString(OfficialFragment.car_name[position]) + " " + type);
				break;
			case 3:
			case 4:
			case 5:
				main.setVtypeTitle(context.getString(OfficialFragment.car_name[position]) + " " + main.getSeat_num()+ "座");
				break;
			}
			// Reached only when every step above succeeded.
			setNullPosition();
			setNullPrevCar();
		} catch (Exception e) {}
	}

	public void onRestoreAttribute()
	{
		// Silences notifications while every field is reset; they are re-enabled and fired once at
		// the end.
		isNoListener = true;
		MyApplication mApplication = MyApplication.getInstance();
		main.setStartName("", true);
		main.setStartName("", false);
		main.setStartCity("", true);
		main.setStartCity("", false);
		main.setStartAddress("", true);
		main.setStartAddress("");
		main.setStartLatitude(0, true);
		main.setStartLatitude(0, false);
		main.setStartLongitude(0, true);
		main.setStartLongitude(0, false);
		main.setEndName("", true);
		main.setEndName("", false);
		main.setEndCity("", true);
		main.setEndCity("", false);
		main.setEndAddress("", true);
		main.setEndAddress("");
		main.setEndLatitude(0, true);
		main.setEndLatitude(0, false);
		main.setEndLongitude(0, true);
		main.setEndLongitude(0, false);
		// The main contact is taken from the signed-in user held by MyApplication, while the
		// second contact is blanked.
		main.setTel(mApplication.getUserphone());
		main.setTel2("");
		main.setName(mApplication.getRealName());
		main.setName2("");
		main.setCount(1);
		main.setCount_BC(1);
		main.setGoodsVolume(0);
		main.setGoodsWeight(0);
		// These three messages are set to null rather than empty, while the GW message below gets
		// an empty string.
		main.setMessage_KJ(null);
		main.setMessage_PC(null);
		main.setMessage_BC(null);
		main.setTime("现在出发");
		main.setWf(false);
		main.setMessage_GW("");
		main.setOwn_expense(defaultOwn);
		main.setVtype(Value.list_vtype[0] + "");
		main.setVtypeId("");
		main.setLevelCar("");
		main.setVtypeIndex(0);
		main.setSeat_num("");
		main.setEstimate_time(1);
		main.setVtypeTitle("");
		// setNullPrevCar copies the current tc_id before onRestoreCar may replace it. tc_id and
		// comboprice are otherwise not reset here, so without a default car they keep their old
		// values.
		setNullPosition();
		setNullPrevCar();
		onRestoreCar();
		// Re-enables notifications and fires one notification for the whole reset.
		isNoListener = false;
		onContentFilling();
	}

	public String defaultLevel;
	public String defaulSeat_num;
	public String defaulVtype;
	public String defaulVtypeId;
	public String defaulTcId;
	public String defaulComboPrice;
	public String defaulVtypetitle;

	public void onRestoreCar()
	{
		// All five of level, seat count, vtype, vtype id and tc id must be set, or nothing is
		// restored. The combo price and title are applied even when null.
		if (defaultLevel == null || defaulSeat_num == null
				|| defaulVtype == null || defaulVtypeId == null
				|| defaulTcId == null)
			return;
		main.setLevelCar(defaultLevel);
		main.setSeat_num(defaulSeat_num);
		main.setVtype(defaulVtype);
		main.setVtypeId(defaulVtypeId);
		main.setTc_id(defaulTcId);
		main.setComboPrice(defaulComboPrice);
		main.setVtypeTitle(defaulVtypetitle);
	}

	/**
	 * Only stores the values; they reach the form on the next onRestoreCar, which
	 * onRestoreAttribute calls.
	 */
	public void setDefaultCar(String level, String seat_num, String vtype,
			String vtype_id, String tc_id, String comboprice,
			String vtypetitle)
	{
		this.defaultLevel = level;
		this.defaulSeat_num = seat_num;
		this.defaulVtype = vtype;
		this.defaulVtypeId = vtype_id;
		this.defaulTcId = tc_id;
		this.defaulComboPrice = comboprice;
		this.defaulVtypetitle = vtypetitle;
	}

	public String prevLevel;
	public String prevSeat_num;
	public String prevVtype;
	public String prevVtypeId;
	public String prevTcId;
	public String prevComboPrice;
	public String prevVtypetitle;

	/**
	 * Only stores the snapshot; onRestorePrevCar writes it back.
	 */
	public void setPrevCar(String level, String seat_num, String vtype,
			String vtype_id, String tc_id, String comboprice,
			String vtypetitle)
	{
		this.prevLevel = level;
		this.prevSeat_num = seat_num;
		this.prevVtype = vtype;
		this.prevVtypeId = vtype_id;
		this.prevTcId = tc_id;
		this.prevComboPrice = comboprice;
		this.prevVtypetitle = vtypetitle;
	}

	/**
	 * restore prev car data
	 */
	public void onRestorePrevCar()
	{
		// Restores nothing unless level, seat count, vtype, vtype id and tc id are all non-null.
		// After setNullPrevCar this holds only once setPrevCar has been called again.
		if (prevLevel == null || prevSeat_num == null || prevVtype == null
				|| prevVtypeId == null || prevTcId == null)
			return;
		main.setLevelCar(prevLevel);
		main.setSeat_num(prevSeat_num);
		main.setVtype(prevVtype);
		main.setVtypeId(prevVtypeId);
		main.setTc_id(prevTcId);
		main.setComboPrice(prevComboPrice);
		main.setVtypeTitle(prevVtypetitle);
	}

	/**
	 * reset prev car data, keeping the current tc_id
	 */
	public void setNullPrevCar()
	{
		// Null, so a later onRestorePrevCar finds no previous car and leaves the current one.
		prevLevel = null;
		prevSeat_num = null;
		prevVtype = null;
		prevVtypeId = null;
		// tc_id is the one value kept, taken from the current form state.
		prevTcId = getTc_id();
		prevComboPrice = null;
		prevVtypetitle = null;
	}

	public interface OnContentFillingListener
	{
		void onContentFilling();
	}

	public void onContentFilling()
	{
		// Fires only when a listener is registered and notifications are not suppressed; every
		// notifying setter goes through this check.
		if (mOnContentFillingListener != null && !isNoListener)
		{
			mOnContentFillingListener.onContentFilling();
		}
	}
}
