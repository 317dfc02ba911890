/*
 * Builds the JSON body of a bank-list query for virtual accounts. getInfo adds msgType, cardType
 * and suptFun to the common header. The function tag comes from VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestVABankList extends CommonHeaderData implements IGetInfo {
    //虚账户银行列表查询
    public String msgType;
    public String channelId;
    public String transCode;
    public String srcReqId;
    public String srcReqDate;
    public String srcReqTime;
    public String srcReqSettleDate;
    public String signature;
    public String orderSource;

    public String cardType;
    public String suptFun;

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
            // msgType is the literal written here, so the msgType field does not affect the body.
            json.put("msgType", "11000376");

            // cardType and suptFun are sent as given, and org.json's put drops a key whose value
            // is null.
            json.put("cardType", cardType);
            json.put("suptFun", suptFun);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
