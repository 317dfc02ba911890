/*
 * Parses a sales slip reply from JSON text. It reads five required string keys and then, only on
 * success code "0000", the "salesSlipDetails" array into name/value pairs.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

public class SalesSlipResponse {
	public String errCode;
	public String errInfo;
	public String orderId;
	public String amount;
	public String salesSlip;
	public ArrayList<NameValuePair> details; // 详情

	/**
	 * Returns null for an empty array rather than an empty list. Each element is parsed with
	 * NameValuePair.fromJson, and an element that is not an object is logged and skipped, so the
	 * list can be shorter than the array.
	 */
	private static ArrayList<NameValuePair> parseDetails(JSONArray items) {
		ArrayList<NameValuePair> details = null;
		int size = items.length();
		if (size > 0) {
			details = new ArrayList<NameValuePair>();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject;
				try {
					jsonObject = items.getJSONObject(i);
					details.add(NameValuePair.fromJson(jsonObject));
				} catch (Exception e) {
					com.welbera.chinaums.common.util.LogUtil.log("ResponseIcServiceQuancunOrderInquiry getItem JSONException = "
							+ e.toString());
				}
			}
		}
		return details;
	}

	public void parse(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			// The five getString calls run in order, and a missing key throws. The later fields
			// and the details parse are skipped, and the exception is only printed.
			this.errCode = json.getString("errCode");
			this.errInfo = json.getString("errInfo");
			this.orderId = json.getString("orderId");
			this.amount = json.getString("amount");
			this.salesSlip = json.getString("salesSlip");

			// Details are read only when errCode equals "0000" ignoring case, so "0000" and a
			// failure code like "1001" differ. On failure, or when the array is absent or empty,
			// details keeps its prior value, which is null for a new object.
			if (!Common.isNullOrEmpty(this.errCode)
					&& this.errCode.equalsIgnoreCase("0000")) {
				JSONArray items = json.optJSONArray("salesSlipDetails");
				if (items != null && items.length() > 0) {
					this.details = parseDetails(items);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
