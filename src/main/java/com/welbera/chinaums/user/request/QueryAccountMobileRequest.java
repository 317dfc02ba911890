/*
 * Builds the virtual-account message carrying a user code and the bank-reserved mobile number:
 * getInfo puts the shared parameters, msgType and these two fields into one JSON object and
 * returns its text in a one-element array routed through VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class QueryAccountMobileRequest extends CommonRequestParams implements IGetInfo {
    /**
     * Public with a preset code, so a caller may replace it before getInfo; it is written
     * unchanged.
     */
    public String msgType = "11000387"; // 信息类型
    public String userCode; // 用户编号
    public String accountMobile; // 银行预留手机号

    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("msgType", msgType);
            root.put("userCode", userCode); // 用户编号
            root.put("accountMobile", accountMobile); // 银行预留手机号
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        /** 每个json串放在字符串数组中作为参数 */
        return new String[]{root.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }

}
