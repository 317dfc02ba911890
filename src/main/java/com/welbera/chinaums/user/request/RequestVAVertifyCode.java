/*
 * Requests a verification code for a virtual account: getInfo writes the common header, then
 * msgType, userCode and accountMobile, and returns the JSON text in a single-element array routed
 * under the virtual-account tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 验证码请求
 */
public class RequestVAVertifyCode extends CommonHeaderData implements IGetInfo {

    /**
     * Default code, read by getInfo, so a caller may replace it before sending.
     */
    public String msgType = "11000387";// 交易码

    public String orderSource = "android";// 终端来源

    public String userCode;// 虚拟账户认证号

    public String accountMobile;//手机号

    public String channelId;
    public String signature;
    public String srcReqDate;
    public String srcReqId;
    public String srcReqSettleDate;
    public String srcReqTime;
    public String transCode;
    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        addJson(jsonObject);
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("userCode", userCode);
            // A null accountMobile removes the key rather than sending null.
            jsonObject.put("accountMobile", accountMobile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }

}
