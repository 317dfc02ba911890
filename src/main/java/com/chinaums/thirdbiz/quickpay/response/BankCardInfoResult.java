/*
 * Fills a holder for the bound bank card reply from JSON text through parseJson. Callers read the
 * public fields afterwards. Each field stays null until parseJson succeeds.
 */
package com.chinaums.thirdbiz.quickpay.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应查询绑定的银行卡信息
 */
public class BankCardInfoResult {
    public String errCode;
    /**
     * 交易失败文本信息
     */
    public String errInfo;
    public String cardType;
    public String acctBalance;
    public String payMethod;
    /**
     * 银行名称
     */
    public String bankName;
    public String bankCardNo;
    /**
     * 银行的标识
     */
    public String bankCode;
    /**
     * 银行预留手机号
     */
    public String cardPhone;

    /**
     * 解析返回的业务参数，填充本对象
     * 
     * @param jsonStr
     */
    public void parseJson(String jsonStr) {
        try {
            // Only this constructor can throw here. On malformed text the catch prints the trace
            // and returns, so no field changes and a fresh object keeps its nulls.
            JSONObject json = new JSONObject(jsonStr);
            this.errCode = json.optString("errCode");
            this.errInfo = json.optString("errInfo");

            this.bankName = json.optString("bankName");
            this.payMethod = json.optString("payMethod");
            this.bankCardNo = json.optString("bankCardNo");
            this.bankCode = json.optString("bankCode");
            this.cardPhone = json.optString("cardPhone");
            this.cardType = json.optString("cardType");
            // The balance is kept as text: optString turns a JSON number such as 12.5 into "12.5",
            // and a missing key gives an empty string.
            this.acctBalance = json.optString("acctBalance");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
