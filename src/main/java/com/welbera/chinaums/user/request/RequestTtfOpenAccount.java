/*
 * Builds the JSON body of an account-opening request. getInfo adds user, account, bank and card
 * data, the IP address and msgType to the common header. msgType and the function tag both come
 * from the TTF_OPEN_ACCOUNT entry of UmsConstant.FunctionTagTable. No log line is written for this
 * request.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富开户的请求报文
 */
public class RequestTtfOpenAccount extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;
    /**
     * 虚账号
     */
    public String acctCode;
    /**
     * 银行代码
     */
    public String bankCode;
    /**
     * 银行卡号
     */
    public String bankCardNo;
    /**
     * 基金公司开户ID
     */
    public String fundCompanyInstID;
    /**
     * 支付渠道： 01 为认证支付
     */
    public String payChannel;
    /**
     * ip地址
     */
    public String ipAddress;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getMessageType() {
        return UmsConstant.FunctionTagTable.TTF_OPEN_ACCOUNT.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_OPEN_ACCOUNT.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("userCode", userCode);
            json.put("acctCode", acctCode);
            json.put("bankCode", bankCode);
            json.put("bankCardNo", bankCardNo);
            // The fund company ID sent is this constant string, not the fundCompanyInstID field,
            // so setting the field has no effect on the body.
            json.put("fundCompanyInstID", "201212260000001");
            // The pay channel is likewise fixed at "01", whatever payChannel holds.
            json.put("payChannel", "01");
            json.put("ipAddress", ipAddress);
            json.put("msgType", getMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
