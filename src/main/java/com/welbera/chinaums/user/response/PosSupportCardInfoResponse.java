/*
 * Parses a card info reply. Every key is read with optString, so absent keys give empty strings
 * instead of exceptions. The six card fields are filled only when the error code is 0000.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

public class PosSupportCardInfoResponse {
    public String errorCode;

    public String errorInfo;

    public String bankCode;
    public String boundSource;
    public String bankName;
    public String cardType;
    public String bankCardNo;
    public String canVerifyFlag;



	/**
	 * Because optString does not throw here, the catch is reached when responseData is not a valid
	 * JSON object, and LogUtil records it. A non-0000 code such as 1001 leaves bankCode through
	 * canVerifyFlag untouched.
	 */
	public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.optString("errCode");
            this.errorInfo = jsonObject.optString("errInfo");

            if (!Common.isNullOrEmpty(errorCode) && this.errorCode.equalsIgnoreCase("0000")) {
                this.bankCode = jsonObject.optString("bankCode");
                this.boundSource = jsonObject.optString("boundSource");
                this.bankName = jsonObject.optString("bankName");
                this.cardType = jsonObject.optString("cardType");
                this.bankCardNo = jsonObject.optString("bankCardNo");
                this.canVerifyFlag = jsonObject.optString("canVerifyFlag");
            }
        } catch (JSONException e) {
        	LogUtil.log("ResponsePOSPSupportCardInfoDetail JSONException = "+e.getMessage());
        }
    }
}
