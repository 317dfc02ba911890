/*
 * Parses the list of supported banks. errCode is read first. The supportBankDetail array becomes
 * BankInfo entries only when the code is 0000.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

public class SupportBankList {

	public String errCode;
	public ArrayList<BankInfo> supportBankDetails;

	/**
	 * Returns null for an empty array, which parseJson never passes. Each element goes through
	 * BankInfo.fromJson.
	 */
	private static ArrayList<BankInfo> parseBanks(JSONArray array) {
		ArrayList<BankInfo> bankList = null;
		int bankCount = array.length();
		if (bankCount > 0) {
			bankList = new ArrayList<BankInfo>();
		} else
			return bankList;

		// An element that throws is logged and dropped, so the list can be shorter than the array.
		for (int i = 0; i < bankCount; i++) {
			try {
				JSONObject bankObj = array.getJSONObject(i);
				bankList.add(BankInfo.fromJson(bankObj));
			} catch (Exception je) {
				LogUtil.log("ResponseVABankList getItem JSONException = " + je.toString());
			}
		}

		return bankList;
	}

	public void parseJson(String jsonText) {
		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			errCode = jsonObj.getString("errCode");

			// For any other code, or a missing or empty array, supportBankDetails is not assigned
			// and stays null on a fresh instance.
			if (!Common.isNullOrEmpty(errCode) && errCode.equalsIgnoreCase("0000")) {

				JSONArray jaryDetails = jsonObj.optJSONArray("supportBankDetail");
				if (jaryDetails != null && jaryDetails.length() > 0) {
					supportBankDetails = parseBanks(jaryDetails);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
