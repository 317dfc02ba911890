/*
 * Carries a virtual-account cash-out to a bank card. Callers set the account, card, amount,
 * credential and bank code fields. getInfo writes the common header and then nine body keys into
 * one JSON object. The amount travels as the string given, with no formatting or check here.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 银行卡提现(提现接口)
 */
public class RequestVACashout extends CommonHeaderData implements IGetInfo {

    public String userCode;// 虚拟账户认证号

    public String acctCode;// 虚拟账户账号

    public String transAmt;// 金额

    public String bankCardNo;// 银行卡号

    public String accountPIN;// 账户密码

    public String bankCode;// 银行编码

    public String termType;//终端类型

    public String authCode;

    /**
     * Starts at the cash-out code, but getInfo reads the field, so assigning it before the call
     * changes the msgType sent.
     */
    public String msgType = "11000372";// 交易码

    public String channelId;
    public String orderSource;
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
        // Header first, then body keys; a null field drops its key, so an unset termType leaves
        // termType out of the payload.
        addJson(jsonObject);
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("acctCode", acctCode);
            jsonObject.put("bankCardNo", bankCardNo);
            jsonObject.put("userCode", userCode);
            jsonObject.put("transAmt", transAmt);
            jsonObject.put("accountPIN", accountPIN);
            jsonObject.put("termType", termType);
            jsonObject.put("authCode", authCode);
            jsonObject.put("bankCode", bankCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions from put are only printed, so the array may hold a partial object.
        return new String[]{jsonObject.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }
}
