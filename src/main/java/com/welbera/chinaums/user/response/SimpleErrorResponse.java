/*
 * Reads only the error pair from a JSON reply. getString requires both keys, and any JSONException
 * goes to the androlog Log as a message instead of being thrown.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

/**
 * 返回只有错误代码的响应数据消息
 * 
 */
public class SimpleErrorResponse {
    // 错误编码
    public String errorCode;
    // 错误信息
    public String errorInfo;
    
    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;
            
        } catch (JSONException e) {
        	Log.d("JSONException:"+e.getMessage());
        } 
    }
}
