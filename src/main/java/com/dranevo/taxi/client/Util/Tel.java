/*
 * Opens the phone dialer with a customer-service number looked up in the local line database, or
 * with a number the caller passes in. The number is looked up from an order's start and end
 * addresses or from a line id. Each path builds an ACTION_DIAL intent, which only fills in the
 * dialer. When no match is found, the dialer opens with an empty number.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;

public class Tel {

	/**
	 * 拨打客服电话（根据订单起点、终点城市）
	 */
	public static void onTel_KF(Context context, OfficialOrderList mOfficialOrderList) {
		LineDB db_line = new LineDB(context); // 线路数据库
		ToastUtil.showToast(context, R.string.tel_kf);
		// The city is the text before the first space, else before the first tab, else before the
		// first hyphen, else the whole address. For example, "杭州 西湖区" gives "杭州", and "A-B C"
		// gives "A-B" because a space is checked first.
		String start_name = mOfficialOrderList.getOrderDetail().getStart().getAddress();
		String start_city = "";
		if (start_name.contains(" ")) {
			start_city = start_name.substring(0, start_name.indexOf(" "));
		} else if (start_name.contains("\t")) {
			start_city = start_name.substring(0, start_name.indexOf("\t"));
		} else if (start_name.contains("-")) {
			start_city = start_name.substring(0, start_name.indexOf("-"));
		} else {
			start_city = start_name;
		}
		String end_name = mOfficialOrderList.getOrderDetail().getEnd().getAddress();
		String end_city = "";
		if (end_name.contains(" ")) {
			end_city = end_name.substring(0, end_name.indexOf(" "));
		} else if (end_name.contains("\t")) {
			end_city = end_name.substring(0, end_name.indexOf("\t"));
		} else if (end_name.contains("-")) {
			end_city = end_name.substring(0, end_name.indexOf("-"));
		} else {
			end_city = end_name;
		}
		String tel_kf = "";
		// Destinations are read for the start city, and the flag passed is true only when the
		// order type parses to 3. A non-numeric order type throws NumberFormatException.
		ArrayList<To_Cities> to_citylist = db_line.readToCityDB(start_city, Integer.parseInt(mOfficialOrderList.getOrder_type()) == 3);
		if (to_citylist != null) {
			for (int i = 0; i < to_citylist.size(); i++) {// 与终点城市比较，并获得客服电话
				// This is a prefix test, so an end city of "杭州市" matches a destination named "杭州".
				// The first matching destination wins.
				if (end_city.startsWith(to_citylist.get(i).getCn_Name())) {
					tel_kf = to_citylist.get(i).getService_Phone();
					break;
				}
			}
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_kf));
		context.startActivity(intent);
	}

	/**
	 * 拨打客服电话（根据线路Id）
	 */
	public static void onTel_KF(Context context, String line_id) {
		LineDB db_line = new LineDB(context); // 线路数据库
		List<Cities> citieslist = new ArrayList<>();
		citieslist.addAll(db_line.readAllDB());
		String tel_kf = "";
		if (citieslist != null && !citieslist.isEmpty()) {
			for (int i = 0; i < citieslist.size(); i++) {
				// Each stored city's destinations come from ToCity.getToCity, which retries with
				// and without a trailing 市. A null is_city counts as false.
				ArrayList<To_Cities> to_citylist = ToCity.getToCity(context, citieslist.get(i).getCn_Name(),
						citieslist.get(i).getIs_city() == null ? false : (citieslist.get(i).getIs_city().equals("1") ? true : false));
				if (to_citylist != null) {
					for (int j = 0; j < to_citylist.size(); j++) {
						if (line_id.equals(to_citylist.get(j).getLine_id())) {
							tel_kf = to_citylist.get(j).getService_Phone();
							// This break leaves only the inner loop, so the scan continues through
							// the remaining cities. A later city holding the same line id replaces
							// the number found here.
							break;
						}
					}
				}
			}
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_kf));
		context.startActivity(intent);
	}

	public static void onTel(Context context, String tel) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		context.startActivity(intent);

	}

}
