/*
 * Builds the virtual-account user query message: getInfo writes the shared parameters, the message
 * type and the four lookup values (email, mobile, login name, user code) into one JSON object and
 * returns its text in a one-element array routed through VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class QueryUserRequest extends CommonRequestParams implements IGetInfo{
    public String msgType = "11000377"; // 信息类型
    public String queryUserCode; // 用户标识
    public String email; // 邮箱
    public String mobile; // 手机号
    public String loginName;//  登录名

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
            // Lookup fields left null are dropped by org.json, so the message carries only the
            // keys the caller filled in.
            root.put("email", email);
            root.put("mobile", mobile);
            root.put("loginName", loginName);
            root.put("queryUserCode", queryUserCode);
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
