/*
 * Asks the virtual-account service for the fee of a given transaction: getInfo writes the common
 * header, then msgType, userCode, transType and transAmt, and returns the JSON as a one-element
 * array under the shared virtual-account tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 查询某次交易的手续费
 */
public class RequestVADealFee extends CommonHeaderData implements IGetInfo {

    /**
     * Defaults to the fee query code; getInfo reads it at call time, so a caller may replace it
     * first.
     */
    public String msgType = "11000379";// 交易码

    public String userCode;// 虚拟账户认证号

    public String transType;// 交易类型

    public String transAmt;// 交易金额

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
        // Null fields remove their keys, so a query with no transType sends only the header plus
        // msgType, userCode and transAmt.
        addJson(jsonObject);
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("userCode", userCode);
            jsonObject.put("transType", transType);
            jsonObject.put("transAmt", transAmt);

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
