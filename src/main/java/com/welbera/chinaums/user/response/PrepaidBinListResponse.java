/*
 * Builds a list of PrePaidCardBin from the prepaidCardBinDetail array of a reply and stamps each
 * entry with the card number the caller passes in. Only errCode is kept on the object.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.model.PrePaidCardBin;

public class PrepaidBinListResponse {
	public String errorCode;

	public ArrayList<PrePaidCardBin> parsePrepaidCardBins(String responseData,
			String cardNo) {
		ArrayList<PrePaidCardBin> prePaidCardBins = new ArrayList<PrePaidCardBin>();

		try {
			JSONObject jsonObject = new JSONObject(responseData);

			this.errorCode = jsonObject.getString("errCode");

			JSONArray prepaidDeatil = jsonObject
					.getJSONArray("prepaidCardBinDetail");

			for (int i = 0; i < prepaidDeatil.length(); i++) {
				PrePaidCardBin bin = new PrePaidCardBin();

				JSONObject prepaid = prepaidDeatil.getJSONObject(i);
				bin.cardInstCode = prepaid.getString("cardInstCode");
				bin.cardType = prepaid.getString("cardType");
				bin.cardName = prepaid.getString("cardName");
				// The key read here is spelled verifyEelments; an element without that key throws,
				// and the list holds only the entries before it.
				bin.verifyElements = prepaid.getString("verifyEelments");
				bin.cardNo = cardNo;

				prePaidCardBins.add(bin);
			}

			// On an empty array this call throws; the catch prints it, and the empty list is still
			// returned.
			prepaidDeatil.getJSONObject(0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return prePaidCardBins;
	}

}
