/*
 * Reads the error pair and a change-card flag from a JSON reply. The key read is canChangBankCard,
 * which differs from the field name canChangeBankCard.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CanChangeCardResponse {
	public String errorCode;

	public String errorInfo;

	public String canChangeBankCard;

	public void parseResponse(String responseData) {
		try {
			JSONObject jsonObject = new JSONObject(responseData);

			this.errorCode = jsonObject.getString("errCode");
			this.errorInfo = jsonObject.getString("errInfo");
			this.canChangeBankCard = jsonObject.getString("canChangBankCard");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
