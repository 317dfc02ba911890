/*
 * Parses a bound-card query reply into a list of IResponseBindCardItem, merging entries that share
 * a bank card number. paramJson reads one card array, while paramVaLocalJson reads two and appends
 * the second list to the first. In both, the list is built and itemCount recounted only on the
 * success code 0000; otherwise itemCount keeps the raw reply value.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVAQueryCard {
	public String errCode;
	public String errInfo;
	public String itemCount;
	public String bindCardDetail;
	public String userBoundCardList;
	public String transCode;
	public String srcReqDate;
	public String srcReqSettleDate;
	public String srcReqTime;
	public String srcReqId;
	public String transSettleDate;
	public String transTime;
	public String transReqId;
	public String transDate;
	public String orderId;
	public String memo;
	public ArrayList<IResponseBindCardItem> items;

	/**
	 * Merging searches the items built so far for each new element, so the work grows with the
	 * square of the array length. An element that throws is printed and skipped.
	 */
	private static ArrayList<IResponseBindCardItem> getItem(JSONArray jsonArray) {
		int count = jsonArray.length();
		ArrayList<IResponseBindCardItem> items = null;
		if (count > 0) {
			items = new ArrayList<IResponseBindCardItem>();
			for (int i = 0; i < count; i++) {
				Boolean findFlag= false;
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					IResponseBindCardItem item = IResponseBindCardItem
							.getInfo(jsonObject);
					// merge the use types of entries for the same card number
					for (IResponseBindCardItem temp : items) {
						if (temp.bankCardNo.equals(item.bankCardNo)) {
							// For example, entries A, B, A yield two items, and A's useType is
							// combined by += from its first and third entries.
							temp.useType += item.useType;
							findFlag= true;
							break;
						}
					}
					if (!findFlag) {
						items.add(item);
					}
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
			errCode = jsonObject.optString("errCode");
			itemCount = jsonObject.optString("itemCount");

			if (!Common.isNullOrEmpty(errCode)
					&& errCode.equalsIgnoreCase("0000")) {
				JSONArray jsonAarray = jsonObject.optJSONArray("bindCardDetail");
				if (jsonAarray != null && jsonAarray.length() > 0) {
					items = getItem(jsonAarray);
					// itemCount now counts merged items, so it can be smaller than the array. For
					// example, three entries where two share a number give "2".
					itemCount = String.valueOf(items.size());
				} else {
					itemCount = "0";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void paramVaLocalJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			errCode = jsonObject.optString("errCode");
			itemCount = jsonObject.optString("itemCount");

			if (!Common.isNullOrEmpty(errCode)
					&& errCode.equalsIgnoreCase("0000")) {
				
				JSONArray jsonAarray = jsonObject.optJSONArray("vaBindCardDetail");
				if (jsonAarray != null && jsonAarray.length() > 0) {
					items = getItem(jsonAarray);
					itemCount = String.valueOf(items.size());
				} else {
					itemCount = "0";
				}
				
				// getItem merges only within one array, so a card listed in both arrays appears
				// twice. itemCount then counts both lists together.
				jsonAarray = jsonObject.optJSONArray("localBindCardDetail");
				if (jsonAarray != null && jsonAarray.length() > 0) {
					if (items == null) {
						items = new ArrayList<IResponseBindCardItem>();
					}
					items.addAll(getItem(jsonAarray));
					itemCount = String.valueOf(items.size());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
