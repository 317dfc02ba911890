/*
 * Builds the request body for resetting the pay password with cardholder details. The caller fills
 * the public fields. getInfo then starts a JSONObject with the shared header from
 * CommonHeaderData, adds msgType and each field under a key of the same name, appends risk data
 * with Common.addRiskJson, and returns the text as a one-element array. getFunctionTag and msgType
 * both come from the FINDPAYPWD_RESET_REALNAMEINFO entry, so the tag and the message type stay
 * paired.
 */
package com.chinaums.findpaypwd.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

/** 使用持卡人信息重置支付密码 */
public final class RealNameResetRequest extends CommonHeaderData implements IGetInfo {
    public String acctCode;
    public String acctType;
    public String userCode;
    public String accountPIN;
    public String confirmPIN;
    public String dcType;
    public String cardNo;
    public String certType;
    public String certNo;
    public String userName;
    public String bankCardPIN;
    public String cardCvn2;
    public String cardExpire;
    public String cardPhone;
    public String authCode;

    @Override
    public void addJson(final JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_REALNAMEINFO.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        final JSONObject jsonObject = new JSONObject();
        addJson(jsonObject);
        try {

            jsonObject.put("msgType", UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_REALNAMEINFO.getMsgType());
            // org.json's put removes a key whose value is null, so any field left unset is absent
            // from the body rather than sent as null.
            jsonObject.put("userCode", this.userCode);
            jsonObject.put("acctCode", this.acctCode);
            jsonObject.put("acctType", this.acctType);
            jsonObject.put("accountPIN", this.accountPIN);
            jsonObject.put("confirmPIN", confirmPIN);
            jsonObject.put("dcType", this.dcType);
            jsonObject.put("cardNo", this.cardNo);
            jsonObject.put("certType", this.certType);
            jsonObject.put("certNo", this.certNo);
            jsonObject.put("userName", this.userName);
            jsonObject.put("bankCardPIN", this.bankCardPIN);
            jsonObject.put("cardCvn2", this.cardCvn2);
            jsonObject.put("cardExpire", this.cardExpire);
            jsonObject.put("cardPhone", this.cardPhone);
            jsonObject.put("authCode", this.authCode);
            Common.addRiskJson(jsonObject);
        } catch (final Exception e) {
            // If a put fails, the keys added so far remain and the partly built body is still
            // returned.
            e.printStackTrace();
        }
        return new String[] { jsonObject.toString() };
    }
}
