/*
 * Turns a bound prepaid card reply into a list of PrePaidCardBin and also stores errCode and
 * errInfo on this object.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.model.PrePaidCardBin;

public class BindPrepaidCardListResponse {
	public String errorCode;

	public String errorInfo;

	/**
	 * Always returns a list, never null, and reads cards whatever errCode holds. JSON errors are
	 * dropped silently, so a failure part way through returns the cards parsed before it. A
	 * missing bindPrepaidCardDetail array makes getJSONArray throw and yields an empty list.
	 */
	public ArrayList<PrePaidCardBin> parseBindPrepaidCards(String str) {
		ArrayList<PrePaidCardBin> prePaidCardBins = new ArrayList<PrePaidCardBin>();
		try {
			JSONObject jsonObject = new JSONObject(str);
			this.errorCode = jsonObject.getString("errCode");
			this.errorInfo = jsonObject.getString("errInfo");
			JSONArray bindPrepaidCards = jsonObject
					.getJSONArray("bindPrepaidCardDetail");

			if (bindPrepaidCards != null) {
				for (int i = 0; i < bindPrepaidCards.length(); i++) {
					PrePaidCardBin prepaidCardBin = new PrePaidCardBin();
					JSONObject bindPrepaidCard = bindPrepaidCards
							.getJSONObject(i);
					prepaidCardBin.cardInstCode = bindPrepaidCard
							.getString("cardInstCode");
					prepaidCardBin.cardType = bindPrepaidCard
							.getString("cardType");
					prepaidCardBin.cardName = bindPrepaidCard
							.getString("cardName");
					prepaidCardBin.cardNo = bindPrepaidCard
							.getString("cardNo");
					prePaidCardBins.add(prepaidCardBin);
				}
			}

		} catch (JSONException e) {
		}

		return prePaidCardBins;

	}

}
