/*
 * Builds the virtual-account transfer message: getInfo writes the shared parameters and all eleven
 * public fields, covering the paying and receiving users, paying account, amount, PIN, terminal,
 * SMS code and notify flag, into one JSON object and returns its text in a one-element array
 * routed through VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class TransferRequest extends CommonRequestParams implements IGetInfo {
    /**
     * Public with a preset code, so a caller may replace it before getInfo.
     */
    public String msgType = "11000370"; // 信息类型
    public String transferFlag; // 转账标识
    public String outUserCode; // 转账转出方
    public String inUserCode; // 转账转入方
    public String outAcctCode; // 转出账户标识
    public String acctType; // 账户类型
    public String transAmt; // 交易金额
    public String accountPIN; // 账户密码
    public String termType; // 交易终端
    public String authCode; // 银行卡短信验证码
    public String notifyFlag; // 是否发短信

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
            root.put("transferFlag", transferFlag);
            root.put("outUserCode", outUserCode);
            root.put("outAcctCode", outAcctCode);
            root.put("acctType", acctType);
            root.put("transAmt", transAmt);
            root.put("accountPIN", accountPIN);
            root.put("termType", termType);
            root.put("authCode", authCode);
            root.put("notifyFlag", notifyFlag);
            // Nothing is validated here; any field left null is dropped from the JSON rather than
            // sent as an empty value.
            root.put("inUserCode", inUserCode);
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
