/*
 * Builds the JSON body of a cash-in request. getInfo starts from the common header that addJson
 * writes, then adds the user, account, transfer way, amount and PIN. The bank code and card number
 * are included only when transInWay is "0". getMessageType and getFunctionTag both read the
 * TTF_CASHIN entry of UmsConstant.FunctionTagTable, so the body's msgType and the function tag
 * always come from the same table entry. The public fields must be set before getInfo is called.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富入金请求报文
 */
public class RequestTtfCashIn extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;
    /**
     * 虚账号
     */
    public String acctCode;
    /**
     * 转入方式 0：绑定卡，1：余额
     */
    public String transInWay;

    /**
     * 入金银行代码 transInWay = 0表示绑定卡时需要此字段
     */
    public String bankCode;
    /**
     * 入金银行卡号 transInWay = 0表示绑定卡时需要此字段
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
        return UmsConstant.FunctionTagTable.TTF_CASHIN.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_CASHIN.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        addJson(jsonObject);
        try {
            jsonObject.put("userCode", userCode);
            jsonObject.put("acctCode", acctCode);
            jsonObject.put("transInWay", transInWay);

            // equals is called on transInWay, so a null value throws here. The catch below only
            // prints the trace, and the returned body then lacks transAmt, accountPIN, termType
            // and msgType.
            if (transInWay.equals("0")) {
                jsonObject.put("bankCode", bankCode);
                jsonObject.put("bankCardNo", bankCardNo);
            }
            jsonObject.put("transAmt", transAmt);
            jsonObject.put("accountPIN", password);

            jsonObject.put("termType", "01");
            jsonObject.put("msgType", getMessageType());
            // 日志中不输出PIN
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("accountPIN");
            de.akquinet.android.androlog.Log.d("RequestTtfCashIn=====params=====>" + logObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }
}
