/*
 * Parses the error pair with getString and unionKey with optString. An absent unionKey becomes an
 * empty string, while a missing errCode or errInfo is printed and leaves unionKey unset.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionKeyResponse {
    public String errorCode;

    public String errorInfo;

    public String unionKey;



	public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

            this.unionKey = jsonObject.optString("unionKey");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
