/*
 * Builds a user information lookup for the virtual-account service: getInfo writes the common
 * header, then msgType and the four lookup keys email, mobile, loginName and queryUserCode,
 * returned as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 查询用户信息
 */
public class RequestVAUserInfo extends CommonHeaderData implements IGetInfo {

    /**
     * Default lookup code, read when getInfo runs.
     */
    public String msgType = "11000377";// 交易码

    public String orderSource = "android";// 终端来源

    public String queryUserCode;// 查询虚拟账户认证号

    public String mobile;// 手机号

    public String email;// 邮箱

    public String loginName;// 用户名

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
            jsonObject.put("msgType", msgType);
            jsonObject.put("email", this.email);
            jsonObject.put("mobile", this.mobile);
            jsonObject.put("loginName", this.loginName);
            // A lookup key left null is dropped rather than sent empty, so a lookup by mobile
            // alone carries only mobile among the four.
            jsonObject.put("queryUserCode", this.queryUserCode);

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
