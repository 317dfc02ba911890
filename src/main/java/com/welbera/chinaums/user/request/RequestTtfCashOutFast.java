/*
 * Builds the JSON body of a fast cash-out request from the public fields, on top of the common
 * header. The keys are userCode, acctCode, transOutWay, transAmt, accountPIN, termType and
 * msgType, plus bankCode and bankCardNo when the way is "0". The message type and function tag
 * both come from the TTF_CASHOUT_FAST entry of UmsConstant.FunctionTagTable. getInfo also writes a
 * debug log line in which the PIN is left out.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富快速出金请求报文
 */
public class RequestTtfCashOutFast extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;
    /**
     * 虚账号
     */
    public String acctCode;
    /**
     * 转出方式 0：绑定卡，1：余额
     */
    public String transOutWay;

    /**
     * 入金银行代码. transOutWay = 0表示绑定卡时需要此字段
     */
    public String bankCode;
    /**
     * 入金银行卡号. transOutWay = 0表示绑定卡时需要此字段
     */
    public String bankCardNo;
    /**
     * 入金金额
     */
    public String transAmt;
    /**
     * 账号安全PIN(由手机sdk加密)
     */
    public String password;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getMessageType() {
        return UmsConstant.FunctionTagTable.TTF_CASHOUT_FAST.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_CASHOUT_FAST.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        addJson(jsonObject);
        try {
            jsonObject.put("userCode", userCode);
            jsonObject.put("acctCode", acctCode);
            jsonObject.put("transOutWay", transOutWay);

            // Any transOutWay other than "0", such as "1" for balance, leaves bankCode and
            // bankCardNo out of the body even if they are set.
            if (transOutWay.equals("0")) {
                jsonObject.put("bankCode", bankCode);
                jsonObject.put("bankCardNo", bankCardNo);
            }
            jsonObject.put("transAmt", transAmt);
            jsonObject.put("accountPIN", password);

            // termType is the fixed "01" on every request built here and is not taken from a
            // field.
            jsonObject.put("termType", "01");
            jsonObject.put("msgType", getMessageType());
            // 日志中不输出PIN
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("accountPIN");
            de.akquinet.android.androlog.Log.d("RequestTtfCashOutFast=====params=====>" + logObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }
}
