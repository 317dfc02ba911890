/*
 * Builds the JSON body of a virtual-account balance query. getInfo adds userCode, msgType,
 * acctCode, acctType, accountPIN and PINFlag to the common header. The function tag comes from
 * VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestVABalance extends CommonHeaderData implements IGetInfo {
    //虚账户余额查询
    public String msgType = "11000381";

    public String channelId;
    public String transCode;
    public String srcReqId;
    public String srcReqDate;
    public String srcReqTime;
    public String srcReqSettleDate;
    public String signature;
    public String orderSource;
    public String userCode;

    //账户类型
    public String acctType;
    //虚账号
    public String acctCode;

    /**
     * accountPIN and PINFlag have defaults, so both keys are present in the body even when a
     * caller never sets them.
     */
    public String accountPIN = "";
    public String PINFlag = "0";

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);

    }


    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }


    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("userCode", userCode);
            json.put("msgType", msgType);
            json.put("acctCode", acctCode);
            json.put("acctType", acctType);
            json.put("accountPIN", accountPIN);
            json.put("PINFlag", PINFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
