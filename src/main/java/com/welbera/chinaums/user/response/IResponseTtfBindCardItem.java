/*
 * Serializable bound-card record with an id, bank and card details, three limit amounts and a
 * ukeyAgreement value, all filled by getInfo from JSON keys of the same names.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import de.akquinet.android.androlog.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class IResponseTtfBindCardItem implements Serializable {

    // id
    public String ID;
    // 银行编码
    public String bankCode;
    // 银行名称
    public String bankName;
    // 银行卡号
    public String cardNo;
    // 卡类型
    public String cardType;
    // 交易限额
    public String limitAmt;
    // 交易日累计限额
    public String dayLimitAmt;
    // 交易月累计限额
    public String monLimitAmt;

    public String ukeyAgreement;


    public static IResponseTtfBindCardItem getInfo(JSONObject obj) {
        IResponseTtfBindCardItem item = new IResponseTtfBindCardItem();
        try {
            // The key is the upper-case ID, unlike the camel-case keys that follow.
            item.ID = JsonHelper.getHtmlText(obj, "ID");
            item.bankCode = JsonHelper.getHtmlText(obj, "bankCode");
            item.bankName = JsonHelper.getHtmlText(obj, "bankName");
            item.cardNo = JsonHelper.getHtmlText(obj, "cardNo");
            item.cardType = JsonHelper.getHtmlText(obj, "cardType");
            item.limitAmt = JsonHelper.getHtmlText(obj, "limitAmt");
            item.dayLimitAmt = JsonHelper.getHtmlText(obj, "dayLimitAmt");
            item.monLimitAmt = JsonHelper.getHtmlText(obj, "monLimitAmt");
            item.ukeyAgreement = JsonHelper.getHtmlText(obj, "ukeyAgreement");
        } catch (Exception e) {
            // Only the message is logged here, with no stack trace. Fields after the failing read
            // stay null, and the item is still returned.
            Log.d("Exception:" + e.getMessage());
        }
        return item;
    }
}
