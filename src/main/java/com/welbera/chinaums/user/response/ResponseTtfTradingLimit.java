/*
 * Parses a trading-limit JSON reply: the error code, error text and row count as strings, plus the
 * optional detail array as a list of IResponseTtfTradingLimitDetailItem. rowCount is taken
 * straight from the reply, not from the size of the list.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfTradingLimit {
	public String rowCount;
	public String errCode;
	public String errInfo;
	public ArrayList<IResponseTtfTradingLimitDetailItem> items;
	
	/**
	 * Builds one item per array element through getInfo. An element that fails is skipped, so the
	 * list can be shorter than the array, and an empty array gives null.
	 */
	private static ArrayList<IResponseTtfTradingLimitDetailItem> getItem (JSONArray jsonArray) {
		int count = jsonArray.length();
		ArrayList<IResponseTtfTradingLimitDetailItem> items = null;
		if (count > 0) {
			items = new ArrayList<IResponseTtfTradingLimitDetailItem>();
			for (int i = 0; i < count; i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					IResponseTtfTradingLimitDetailItem item = IResponseTtfTradingLimitDetailItem.getInfo(jsonObject);
					items.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return items;
	}

	public void paramJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			errCode = jsonObject.getString("errCode");
			errInfo= jsonObject.getString("errInfo");
			rowCount = jsonObject.getString("rowCount");
			JSONArray jsonAarray = jsonObject.optJSONArray("detail");
			if(jsonAarray != null && jsonAarray.length() > 0){
				items = getItem (jsonAarray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
