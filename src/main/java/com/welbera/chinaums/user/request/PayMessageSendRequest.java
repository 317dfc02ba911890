/*
 * Builds the JSON body asking for a payment SMS verification code for a mobile number and amount;
 * the isQuickPay flag chooses between two function tags.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * @ClassName: PayMessageSendRequest
 * @Description: 支付短信验证码请求
 */
public class PayMessageSendRequest extends CommonRequestParams implements IGetCommonInfo {
    /**
     * 手机号
     */
    public String mobile;

    /**
     * 金额
     */
    public String amount;

    public String reserved;

    public String reservedCode;

    public boolean isQuickPay = false;

    @Override
    public String getBody() {
        JSONObject jsonObject = new JSONObject();

        addCommonParams(jsonObject);

        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("amount", amount);
            // The full body, mobile and amount included, is logged before being returned.
            de.akquinet.android.androlog.Log.d("RequestGetMesgCodePayInfo====json====>" +jsonObject.toString());
        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

    @Override
    public String getFunctionTag() {
        // True selects QUICKPAY_MESSAGE_SEND and the default false selects PAY_MESSAGE_SEND, so
        // set the flag before the tag is read.
        return isQuickPay ? UmsConstant.FunctionTagTable.QUICKPAY_MESSAGE_SEND.getFunctionTag() : UmsConstant.FunctionTagTable.PAY_MESSAGE_SEND.getFunctionTag();
    }


}
