/*
 * Builds the recharge order message: getInfo writes the shared parameters and eleven fields, among
 * them amount, fee, recharge, customer, transaction id, account number and message type, into one
 * JSON object and returns its text in a one-element array; getFunctionTag routes it by the
 * VA_RECHARGE_ORDER entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class VaRechargeOrderRequest extends CommonRequestParams implements IGetInfo {
    public String msgType = "61000390"; // 信息类型
    // 充值
    public String customerId; // 用户编号
    public String amount; // 金额
    public String mobileId;
    /**
     * Defaults to "android" but is public, so a caller can send another channel value.
     */
    public String orderSource = "android"; // 应用渠道
    public String transId;
    public String accountNo;
    public String userName;
    public String userNickName;
    public String fee;
    public String recharge;

    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            // amount, fee and recharge are sent as separate strings; getInfo does no arithmetic
            // between them.
            root.put("amount", amount);// 金额
            root.put("fee", fee);
            root.put("recharge", recharge);
            root.put("mobileId", mobileId);
            root.put("customerId", customerId); // 用户编号
            root.put("orderSource", orderSource);
            root.put("transId", transId);
            root.put("userName", userName);
            root.put("msgType", msgType);
            root.put("accountNo", accountNo);
            root.put("userNickName", userNickName);

        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        /** 每个json串放在字符串数组中作为参数 */
        return new String[]{root.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VA_RECHARGE_ORDER.getFunctionTag();
    }

}
