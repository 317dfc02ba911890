/*
 * Parses one page of account-detail JSON into error info, page counters and a list of transaction
 * records. parseJson reads the header keys first. It then parses the acctDetail array through
 * parseAcctDetails, but only when errCode is 0000.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

import android.text.TextUtils;

public class AccountDetailPage {

	public String errCode;
	public String errInfo;
	public int pageNo = 0;
	public int pageAmt = 0;
	public int itemNo = 0;
	public ArrayList<TransactionRecord> acctDetails;

	/**
	 * Returns null for an empty array, but parseJson only calls it with a non-empty one. Each
	 * element becomes a TransactionRecord through TransactionRecord.fromJson.
	 */
	private static ArrayList<TransactionRecord> parseAcctDetails(JSONArray array) {
		ArrayList<TransactionRecord> bankList = null;
		int bankCount = array.length();
		if (bankCount > 0) {
			bankList = new ArrayList<TransactionRecord>();
		} else
			return bankList;

		// An element that throws is logged and skipped, so the list can be shorter than the array,
		// or empty if every element fails.
		for (int i = 0; i < bankCount; i++) {
			try {
				JSONObject bankObj = array.getJSONObject(i);
				bankList.add(TransactionRecord.fromJson(bankObj));
			} catch (Exception je) {
				LogUtil.log("ResponseVABankList getItem JSONException = " + je.toString());
			}
		}

		return bankList;
	}

	public void parseJson(String text) {
		try {
			JSONObject localjsonobj = new JSONObject(text);

			// getString throws when a key is absent. The assignments after that key are then
			// skipped, and those fields keep their earlier values: null, or 0 for the counters.
			errCode = localjsonobj.getString("errCode");
			// An empty string falls back to "0", so "itemNo":"" gives 0 and "itemNo":"25" gives
			// 25. A non-numeric value throws NumberFormatException, which the JSONException
			// handler below does not catch.
			itemNo = Integer.parseInt(TextUtils.isEmpty(localjsonobj.getString("itemNo")) ? "0"
					: localjsonobj.getString("itemNo"));
			pageAmt = Integer.parseInt(TextUtils.isEmpty(localjsonobj.getString("pageAmt")) ? "0"
					: localjsonobj.getString("pageAmt"));
			// pageNo falls back to 1 rather than 0, so "pageNo":"" gives page 1.
			pageNo = Integer.parseInt(TextUtils.isEmpty(localjsonobj.getString("pageNo")) ? "1" : localjsonobj
					.getString("pageNo"));

			// errInfo is read after the three counters, so a missing counter key leaves errInfo
			// unset.
			errInfo = localjsonobj.getString("errInfo");

			// The code is compared ignoring case. For any other code acctDetails is not touched
			// and stays null on a fresh instance.
			if (!Common.isNullOrEmpty(errCode) && errCode.equalsIgnoreCase("0000")) {

				JSONArray jaryDetails = localjsonobj.optJSONArray("acctDetail");
				if (jaryDetails != null && jaryDetails.length() > 0) {
					acctDetails = parseAcctDetails(jaryDetails);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
