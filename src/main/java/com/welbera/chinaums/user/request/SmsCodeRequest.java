/*
 * Builds the JSON body requesting an SMS verification code for an account mobile and transfer
 * amount, adding the current user, session, device IP, a fixed version number and the SMS_CODE
 * message type.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

public class SmsCodeRequest extends CommonRequestParams implements IGetCommonInfo {

    // ------------------------------------报文字段-----------------------------------//

    public String accountMobile;

    public String businessCode;

    public String hostSecurityInfo;

    public String transAmt;

    public boolean isQuickPay = false;


    @Override
    public String getBody() {
        JSONObject jsonObject = new JSONObject();

        addCommonParams(jsonObject);

        try {
            jsonObject.put("accountMobile", accountMobile);
            jsonObject.put("transAmt", transAmt);
            jsonObject.put("businessCode", businessCode);
            jsonObject.put("hostSecurityInfo", hostSecurityInfo);
            // userCode and SessionID come from UserInfo when the body is built, not from fields
            // on this request.
            jsonObject.put("userCode", UserInfo.USER_NAME);
            jsonObject.put("msgType", getMsgType());
            // versionNo is a fixed literal, sent the same on every request.
            jsonObject.put("versionNo", "20150126");
            // The IP is looked up when the body is built, so it reflects the network at that
            // moment.
            jsonObject.put("IP", Common.getIp(MyApplication.getAppContext()));
            jsonObject.put("SessionID", UserInfo.SessionID);
        } catch (Exception e) {
        }
        // Logged through androlog with every key that made it into the body.
        de.akquinet.android.androlog.Log.d("RequestGetSMSCode====>json.toString():"+jsonObject.toString());
        return jsonObject.toString();
    }

    public String getMsgType() {
    	
        // The message type comes from the SMS_CODE table entry, the same entry that supplies the
        // function tag.
        return UmsConstant.FunctionTagTable.SMS_CODE.getMsgType() ;
    }
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.SMS_CODE.getFunctionTag();
    }

}
