/*
 * Parses a token reply. After the error pair and userCode it reads tokenType, which decides
 * whether bankCardNo is taken from the reply, and then it reads token and endDate.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse {
    public String errorCode;

    public String errorInfo;

    public String userCode;

    public String tokenType;

    public String token;

    public String bankCardNo;

    public String endDate;

    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

            this.userCode = jsonObject.getString("userCode");

            this.tokenType = jsonObject.getString("tokenType");

            // Only tokenType 2 reads bankCardNo, and for that type the key is required. Any other
            // type sets bankCardNo to an empty string, so a type 1 reply without bankCardNo still
            // parses fully.
            if(this.tokenType.equals("2")){
                this.bankCardNo = jsonObject.getString("bankCardNo");
            }else{
                this.bankCardNo = "";
            }

            this.token = jsonObject.getString("token");
            this.endDate = jsonObject.getString("endDate");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
