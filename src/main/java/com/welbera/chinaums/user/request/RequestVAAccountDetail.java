/*
 * Builds the JSON body of a paged virtual-account detail query. getInfo adds the logged-in user
 * name, msgType, account type, page number, page size and order source to the common header. The
 * function tag comes from VIRTUALACCOUNT_REQUEST, the entry also used by the activation, balance
 * and bank-list requests.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestVAAccountDetail extends CommonHeaderData implements IGetInfo {
    public String msgType = "11000378";
    public String userCode;
    public String acctType ="101";

    public String transCode;
    public String channelId;
    public String srcReqId;
    public String srcReqDate;
    public String srcReqTime;
    public String srcReqSettleDate;
    public String orderSource = "android";
    public String signature;

    /**
     * pageNo and pageDetailAmt are ints, so they are put as JSON numbers, and they are sent as 0
     * if never assigned.
     */
    public int pageNo;
    public int pageDetailAmt;

    public String startDate;
    public String endDate;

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
            //	userCode 取登录用户名
            json.put("userCode", UserInfo.USER_NAME);
            json.put("msgType", msgType);
            json.put("acctType", acctType);
            json.put("pageNo", pageNo);
            json.put("pageDetailAmt", pageDetailAmt);
            json.put("orderSource", orderSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
