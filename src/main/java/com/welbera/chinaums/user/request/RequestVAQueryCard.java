/*
 * Builds a bank card query for a virtual account: getInfo writes the common header, then userCode,
 * businessType and cardType, and finally a fixed message type, returning the JSON text as a
 * one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 银行卡查询请求
 */
public class RequestVAQueryCard extends CommonHeaderData implements IGetInfo {
    public String msgType;
    public String businessType;//业务类型

    public String cardType;  //卡类型

    public String userCode;// 虚拟账户认证号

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
        // Header keys go in first, so a body key with the same name replaces its header value.
        addJson(jsonObject);
        try {
            jsonObject.put("userCode", this.userCode);
            jsonObject.put("businessType", businessType);
            jsonObject.put("cardType", this.cardType);
            // Taken from this literal, not from the msgType field, and written after the card
            // keys.
            jsonObject.put("msgType", "71000353");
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
