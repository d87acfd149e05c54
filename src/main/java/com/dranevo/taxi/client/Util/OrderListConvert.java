/*
 * Converts OfficialOrderList2 records, whose order detail is a JSON string, into OfficialOrderList
 * records holding a parsed OfficialOrderDetail. Each record is serialized with its detail cleared,
 * read back as OfficialOrderList through JsonBuild, and the detail string is parsed on its own and
 * attached. The single-record form returns null when the detail is not a valid JSON object, while
 * the list form skips such records.
 */
package com.dranevo.taxi.client.Util;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList2;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListConvert {
	public static OfficialOrderList onConvert(OfficialOrderList2 mOfficialOrderList2){
		OfficialOrderList mOfficialOrderList=null;
		String  order_detail =mOfficialOrderList2.getOrderDetail();
		JSONObject json;
		try {
			// Building a JSONObject checks that the detail is a JSON object before the input is
			// changed; toString re-serializes it.
			json = new JSONObject(order_detail);
			order_detail=json.toString();
			// Clears the detail on the caller's object, so it is attached only from the separate
			// parse below; the input keeps null afterwards.
			mOfficialOrderList2.setOrderDetail(null);
			String JsonString=new JsonBuild().setModel(mOfficialOrderList2).getJsonString();
			mOfficialOrderList=(OfficialOrderList)new JsonBuild().getData(OfficialOrderList.class, JsonString);
			OfficialOrderDetail mOfficialOrderDetail=(OfficialOrderDetail)new JsonBuild().getData(OfficialOrderDetail.class, order_detail);
			mOfficialOrderList.setOrderDetail(mOfficialOrderDetail);
		} catch (JSONException e){
		}
		return mOfficialOrderList;
	}
	public static ArrayList<OfficialOrderList> onConvert(ArrayList<OfficialOrderList2> list_orderlist2){
		ArrayList<OfficialOrderList> list=new  ArrayList<OfficialOrderList>();
		// Records whose detail fails to parse are left out, so the result can be shorter than the
		// input, with the remaining records kept in their original order.
		for(int i=0;i<list_orderlist2.size();i++){
			String  order_detail =list_orderlist2.get(i).getOrderDetail();
			JSONObject json;
			try {
				json = new JSONObject(order_detail);
				order_detail=json.toString();
				list_orderlist2.get(i).setOrderDetail(null);
				String JsonString=new JsonBuild().setModel(list_orderlist2.get(i)).getJsonString();
				OfficialOrderList mOfficialOrderList=(OfficialOrderList)new JsonBuild().getData(OfficialOrderList.class, JsonString);
				OfficialOrderDetail mOfficialOrderDetail=(OfficialOrderDetail)new JsonBuild().getData(OfficialOrderDetail.class, order_detail);
				mOfficialOrderList.setOrderDetail(mOfficialOrderDetail);
				list.add(mOfficialOrderList);
			} catch (JSONException e) {
			}

		}
		return list;
	}
}
