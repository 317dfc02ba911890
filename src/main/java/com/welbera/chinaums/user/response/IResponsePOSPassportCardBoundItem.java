/*
 * Serializable bound-card entry for the POS passport list, filled by getInfo from lower-case JSON
 * keys into capitalized fields.
 */
package com.welbera.chinaums.user.response;

import android.text.TextUtils;

import com.welbera.chinaums.common.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: IResponsePOSPassportCardBoundItem.java
 * </P>
 */

public class IResponsePOSPassportCardBoundItem implements Serializable {

    //银行编码
    public String BankCode;
    //判断卡类型
    public String DebitCreditFlag;
    //银行名称
    public String BankName;
    //银行卡号
    public String BankCardNo;


    public static IResponsePOSPassportCardBoundItem getInfo(JSONObject obj) {
        IResponsePOSPassportCardBoundItem item = new IResponsePOSPassportCardBoundItem();
        try {
            item.BankCode = JsonHelper.getHtmlText(obj, "bankCode");
            item.BankName = JsonHelper.getHtmlText(obj, "bankName");
            item.BankCardNo = JsonHelper.getHtmlText(obj, "bankCardNo");
            // Prefers debitCreditFlagFun and falls back to debitCreditFlag only when the former is
            // null or empty by TextUtils.isEmpty. For example, debitCreditFlagFun "" with
            // debitCreditFlag "1" gives "1".
            item.DebitCreditFlag = TextUtils.isEmpty(JsonHelper.getHtmlText(obj, "debitCreditFlagFun"))?JsonHelper.getHtmlText(obj, "debitCreditFlag"):JsonHelper.getHtmlText(obj, "debitCreditFlagFun");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
