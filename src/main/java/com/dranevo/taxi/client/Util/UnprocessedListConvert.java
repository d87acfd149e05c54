/*
 * Turns order records whose detail and info arrive as JSON strings (UnprocessedList2) into
 * UnprocessedList objects holding a parsed OfficialOrderDetail and OrderInfo. The other fields are
 * carried over by serializing the source with JsonBuild and reading that JSON back as the target
 * type. When the detail string fails to parse as a JSON object, the single-record method returns
 * null and the list method leaves that record out.
 */
package com.dranevo.taxi.client.Util;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList2;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnprocessedListConvert {
	/**
	 * 未处理订单 json转换
	 */
	public static UnprocessedList onConvert(UnprocessedList2 mUnprocessedList2) {
		UnprocessedList mUnprocessedList = null;
		String order_detail = mUnprocessedList2.getOrderDetail();
		String other_info = mUnprocessedList2.getOrderInfo();
		try {
			// Parsing through JSONObject checks that the detail is a JSON object before anything
			// changes. A JSONException here leaves the input untouched and the method returns
			// null.
			JSONObject json_detail = new JSONObject(order_detail);
			order_detail = json_detail.toString();
			// Both string fields are cleared on the caller's object, which stays changed. This
			// keeps them out of the JSON read back as UnprocessedList, whose matching fields
			// receive the typed objects set below.
			mUnprocessedList2.setOrderDetail(null);
			mUnprocessedList2.setOrderInfo(null);
			String JsonString = new JsonBuild().setModel(mUnprocessedList2).getJsonString();
			mUnprocessedList = (UnprocessedList) new JsonBuild().getData(UnprocessedList.class,
					JsonString);
			OfficialOrderDetail mOfficialOrderDetail = (OfficialOrderDetail) new JsonBuild().getData(OfficialOrderDetail.class, order_detail);
			// The order info string is not checked through JSONObject and goes straight to
			// JsonBuild.
			OrderInfo mOrderInfo = (OrderInfo) new JsonBuild().getData(OrderInfo.class, other_info);
			mUnprocessedList.setOrderDetail(mOfficialOrderDetail);
			mUnprocessedList.setOrderInfo(mOrderInfo);
		} catch (JSONException e) {
		}
		return mUnprocessedList;

	}
	/**
	 * 未处理订单 json转换
	 */
	public static ArrayList<UnprocessedList> onConvert(ArrayList<UnprocessedList2> list_unprocess2) {
		ArrayList<UnprocessedList> list = new ArrayList<>();
		// Each element goes through the same steps as the single-record version. A record whose
		// detail fails to parse is left out, so the result can be shorter than the input while
		// keeping its order.
		for(int i = 0; i< list_unprocess2.size();i++){
		String order_detail = list_unprocess2.get(i).getOrderDetail();
		String other_info = list_unprocess2.get(i).getOrderInfo();
		try {
			JSONObject json_detail = new JSONObject(order_detail);
			order_detail = json_detail.toString();
			list_unprocess2.get(i).setOrderDetail(null);
			list_unprocess2.get(i).setOrderInfo(null);
			 String JsonString = new JsonBuild().setModel(list_unprocess2.get(i)).getJsonString();
			UnprocessedList mUnprocessedList = (UnprocessedList) new JsonBuild().getData(UnprocessedList.class,
					JsonString);
			OfficialOrderDetail mOfficialOrderDetail = (OfficialOrderDetail) new JsonBuild().getData(
					OfficialOrderDetail.class, order_detail);
			OrderInfo mOrderInfo = (OrderInfo) new JsonBuild().getData(OrderInfo.class, other_info);
			mUnprocessedList.setOrderDetail(mOfficialOrderDetail);
			mUnprocessedList.setOrderInfo(mOrderInfo);
			list.add(mUnprocessedList);
		} catch (JSONException e) {
		}
		}
		return list;

	}
}
