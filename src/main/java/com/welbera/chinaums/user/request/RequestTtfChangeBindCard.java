/*
 * Builds the JSON body for changing the card used for transfers in. getInfo writes the common
 * header, then adds the user, account, security question and answer, PIN judge flag, PIN, bank
 * code, card number, pay channel and msgType. Both the message type and the function tag come from
 * the TTF_CHANGE_CARD entry of UmsConstant.FunctionTagTable. Unlike the cash-in and cash-out
 * requests, the bank fields are always sent and no termType key is written.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富更换转入卡的请求报文
 */
public class RequestTtfChangeBindCard extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;
    /**
     * 虚账号
     */
    public String acctCode;
    /**
     * 安全问题代码
     */
    public String securityQuestion;
    /**
     * 安全问题答案
     */
    public String securityAnswer;
    /**
     * 判断标志
     */
    public String pwdJudgeSymbol = "1";
    /**
     * 账号安全PIN(由手机sdk加密)
     */
    public String password;
    /**
     * 入金银行代码
     */
    public String bankCode;

    /**
     * 入金银行卡号
     */
    public String bankCardNo;
    /**
     * 入金支付渠道(01:认证支付)
     */
    public String payChannel;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getMessageType() {
        return UmsConstant.FunctionTagTable.TTF_CHANGE_CARD.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_CHANGE_CARD.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("userCode", userCode);
            json.put("acctCode", acctCode);
            json.put("securityQuestion", securityQuestion);
            json.put("securityAnswer", securityAnswer);
            json.put("pwdJudgeSymbol", pwdJudgeSymbol);
            json.put("accountPIN", password);

            json.put("bankCode", bankCode);
            json.put("bankCardNo", bankCardNo);

            // The body always carries "01" here; the payChannel field is not read.
            json.put("payChannel", "01");

            json.put("msgType", getMessageType());
            // 日志中不输出PIN
            JSONObject logObject = new JSONObject(json.toString());
            logObject.remove("accountPIN");
            de.akquinet.android.androlog.Log.d("RequestTtfChangeBindCard=====params=====>" + logObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
