/*
 * Parses one page of an account-detail reply. It reads errCode, errInfo and three paging counters,
 * which arrive as strings and become ints. Only on the success code 0000 does it turn the
 * acctDetail array into IResponseAccountIOItem entries.
 */
package com.welbera.chinaums.user.response;

import android.text.TextUtils;

import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVAAccountDetail {
	public String errCode;
	public int itemNo;// 总条数
	public int pageNo;// 当前页数
	public int pageAmt;// 总页数
	public String errInfo;
	public String acctDetail;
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
	public ArrayList<IResponseAccountIOItem> items;

	/**
	 * Starts all three counters at zero, so they hold a number before any reply is parsed.
	 */
	public ResponseVAAccountDetail() {
		pageNo = 0;
		pageAmt = 0;
		itemNo = 0;
	}

	/**
	 * An element that throws in getJSONObject or getInfo is printed and skipped, so the list can
	 * be shorter than the array. An empty array returns null.
	 */
	private static ArrayList<IResponseAccountIOItem> getItem(JSONArray jsonArray) {
		int count = jsonArray.length();
		ArrayList<IResponseAccountIOItem> items = null;
		if (count > 0) {
			items = new ArrayList<IResponseAccountIOItem>();
			for (int i = 0; i < count; i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					IResponseAccountIOItem item = IResponseAccountIOItem
							.getInfo(jsonObject);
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
			// An empty value becomes 0 before parsing, so "" gives 0 and "12" gives 12. A
			// non-numeric value throws NumberFormatException, which this catch does not handle.
			itemNo = Integer.parseInt(TextUtils.isEmpty(jsonObject
					.getString("itemNo")) ? "0" : jsonObject
					.getString("itemNo"));
			pageAmt = Integer.parseInt(TextUtils.isEmpty(jsonObject
					.getString("pageAmt")) ? "0" : jsonObject
					.getString("pageAmt"));
			// Unlike the other two counters, an empty pageNo becomes 1, overriding the
			// constructor's 0.
			pageNo = Integer.parseInt(TextUtils.isEmpty(jsonObject
					.getString("pageNo")) ? "1" : jsonObject
					.getString("pageNo"));
			errInfo = jsonObject.getString("errInfo");

			// Only the code 0000, in any letter case, builds the list. On any other code, items
			// keeps its earlier value.
			if (!Common.isNullOrEmpty(errCode)
					&& errCode.equalsIgnoreCase("0000")) {
				JSONArray jsonAarray = jsonObject.optJSONArray("acctDetail");
				
				if (jsonAarray != null && jsonAarray.length() > 0) {
					items = getItem(jsonAarray);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
