/*
 * Builds the virtual-account withdrawal message: getInfo writes the shared parameters, msgType,
 * account and user codes, the target bank card and bank code, the amount, PIN, terminal and SMS
 * code into one JSON object and returns its text in a one-element array routed through
 * VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class VaWithdrawRequest extends CommonRequestParams implements IGetInfo {
    /**
     * Public with a preset code, so a caller may replace it before getInfo.
     */
    public String msgType = "11000372"; // 信息类型
    public String acctCode;// 账户标识
    public String userCode;
    public String bankCardNo; // 银行卡号
    public String transAmt; // 交易金额
    public String accountPIN; // 账户密码
    public String termType; // 交易终端
    public String authCode; // 银行卡短信验证码
    public String bankCode; // 银行代码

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
            root.put("acctCode", acctCode);
            root.put("bankCardNo", bankCardNo);
            root.put("userCode", userCode);
            root.put("transAmt", transAmt);
            root.put("accountPIN", accountPIN);
            root.put("termType", termType);
            root.put("authCode", authCode);
            // Nothing is validated here; a null field is dropped from the JSON rather than sent
            // empty.
            root.put("bankCode", bankCode);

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
