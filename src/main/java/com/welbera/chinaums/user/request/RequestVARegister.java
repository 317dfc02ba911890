/*
 * Builds the virtual-account registration for the current user. getInfo writes the common header,
 * then the static UserInfo.USER_NAME as userCode, fixed member type, account type, currency and
 * branch codes, and the registration message type. Every body value comes from UserInfo or a
 * literal, so the result depends only on the header and the logged-in name.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 虚拟账户注册请求
 */
public class RequestVARegister extends CommonHeaderData implements IGetInfo {
    public String msgType;// 交易码

    public String orderSource = "android";// 终端来源

    public String branchCode;// 分公司号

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
            // Read at call time; if the static name is still null, the userCode key is dropped.
            jsonObject.put("userCode",UserInfo.USER_NAME);
            jsonObject.put("userType", "0"); //虚拟账户会员类型
            jsonObject.put("acctType", "101"); //虚拟账户账户类型
            jsonObject.put("currencyCode", "156"); //币种
            // Branch is the literal 100000 even if the branchCode field is set.
            jsonObject.put("branchCode", "100000"); //分部
            // Taken from this literal, not from the msgType field.
            jsonObject.put("msgType", "11000373");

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
