/*
 * Builds the virtual-account transaction query message: getInfo writes the shared parameters,
 * msgType, user code, transaction type and amount into one JSON object and returns its text in a
 * one-element array routed through VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class TransQueryRequest extends CommonRequestParams implements IGetInfo {
    public String msgType = "11000379"; // 信息类型
    public String userCode; // 用户编号
    public String transType; // 交易类型
    public String transAmt; // 金额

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
            root.put("userCode", userCode);
            root.put("transType", transType);
            // The amount goes in as the caller's string with no parsing or formatting here, so its
            // format is entirely up to the caller.
            root.put("transAmt", transAmt);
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
