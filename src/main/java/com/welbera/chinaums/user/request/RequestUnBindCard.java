/*
 * Builds the JSON body of a card-unbinding request. getInfo adds the customer, card, business
 * type, bank, account and PIN fields to the common header. Both msgType and the function tag are
 * read from the UN_BIND entry of UmsConstant.FunctionTagTable.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 解除绑定卡
 */
public class RequestUnBindCard extends CommonHeaderData implements IGetInfo {

    public String customerId;
    public String cardNo;
    public String bizType;

    public String bankCode;
    public String accountNo;
    public String acctPIN;

    public String msgType;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.UN_BIND.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("customerId", customerId);
            json.put("cardNo", cardNo);
            json.put("bizType", bizType);
            json.put("bankCode", bankCode);
            json.put("accountNo", accountNo);
            json.put("acctPIN", acctPIN);
            // The body's msgType comes from the UN_BIND entry, not from the public msgType field.
            json.put("msgType", UmsConstant.FunctionTagTable.UN_BIND.getMsgType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
