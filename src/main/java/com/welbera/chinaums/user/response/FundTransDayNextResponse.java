/*
 * Parses a reply giving the error pair, a fund trading day and the following one, all as strings.
 * A JSON error is logged through the androlog Log with its message rather than thrown, which
 * leaves the later fields unset.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class FundTransDayNextResponse {
	// 错误编码
    public String errorCode;
    // 错误信息
    public String errorInfo;
    // 基金工作日
    public String fundTransDay;
    // 下一基金工作日
    public String nextFundTransDay;
    
    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;
            
            this.fundTransDay = jsonObject.getString("fundTransDay");
            this.nextFundTransDay = jsonObject.getString("nextFundTransDay");
            
        } catch (JSONException e) {
        	Log.d("JSONException:"+e.getMessage());
        }
    }
}
