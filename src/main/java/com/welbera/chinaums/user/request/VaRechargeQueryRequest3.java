/*
 * Builds the recharge query message: getInfo writes the shared parameters, msgType, amount,
 * customer id, order source and mobile id into one JSON object and returns its text in a
 * one-element array; getFunctionTag routes it by the VA_RECHARGE_QUERY entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class VaRechargeQueryRequest3 extends CommonRequestParams implements IGetInfo {
    /**
     * Preset code; public, so it can be replaced before getInfo.
     */
    public String msgType = "11000390"; // 信息类型
    // 充值
    public String customerId; // 用户编号
    public String amount; // 金额
    /**
     * Defaults to "android"; a caller can send another value, and setting it to null removes the
     * key.
     */
    public String orderSource = "android"; // 应用渠道
    public String mobileId;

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
            root.put("amount", amount);// 金额
            root.put("customerId", customerId); // 用户编号
            root.put("orderSource", orderSource);
            root.put("mobileId", mobileId);
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }

        /** 每个json串放在字符串数组中作为参数 */
        return new String[]{root.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag();
    }

}
