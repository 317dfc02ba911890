/*
 * Builds the JSON body of a trading-limit query for a bank. getInfo adds userCode, bankCode,
 * payChanel, transType and msgType to the common header. msgType and the function tag both come
 * from the TTF_TRADE_LIMIT entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富获取交易限额请求报文
 */
public class RequestTtfTradingLimit extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;
    /**
     * 银行代码
     */
    public String bankCode;
    /**
     * 支付渠道 01:认证支付
     */
    public String payChanel;
    /**
     * 交易类型，取值范围：1、常规出金，2、快速出金
     */
    public String transType;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getMessageType() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_LIMIT.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_LIMIT.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("userCode", userCode);
            json.put("bankCode", bankCode);
            // The key is spelled "payChanel", matching the field name, and its value is sent as
            // set.
            json.put("payChanel", payChanel);
            // transType is not range-checked here; per its field doc, "1" is normal and "2" is
            // fast cash-out.
            json.put("transType", transType);
            json.put("msgType", getMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
