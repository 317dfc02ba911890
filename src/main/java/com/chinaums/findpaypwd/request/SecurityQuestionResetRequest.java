/*
 * Builds the request body for resetting the pay password by security question and SMS code.
 * getInfo seeds a JSONObject with the CommonHeaderData header and puts msgType from the
 * FINDPAYPWD_RESET_SECURITY entry that getFunctionTag also uses. It then copies each public field
 * under its own name, adds risk data through Common.addRiskJson, and returns the JSON text as the
 * only array element.
 */
package com.chinaums.findpaypwd.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

/** 安全问题重置支付密码 */
public final class SecurityQuestionResetRequest extends CommonHeaderData implements IGetInfo {
    public String acctCode;
    public String acctType;
    public String userCode;
    public String accountPIN;
    public String confirmPIN;
    public String secretQuestion;
    public String secretAnswer;
    public String authCode; // 短信验证码

    @Override
    public void addJson(final JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_SECURITY.getFunctionTag();//安全问题重置支付密码
    }

    @Override
    public String[] getInfo() {
        final JSONObject jsonObject = new JSONObject();
        addJson(jsonObject);
        try {

            jsonObject.put("msgType", UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_SECURITY.getMsgType());
            // Fields left null are dropped by org.json's put instead of being sent as null.
            jsonObject.put("userCode", this.userCode);
            jsonObject.put("acctCode", this.acctCode);
            jsonObject.put("acctType", this.acctType);
            jsonObject.put("accountPIN", this.accountPIN);
            jsonObject.put("confirmPIN", this.confirmPIN);
            jsonObject.put("secretQuestion", this.secretQuestion);
            jsonObject.put("secretAnswer", this.secretAnswer);
            jsonObject.put("authCode", this.authCode);
            Common.addRiskJson(jsonObject);
        } catch (final Exception e) {
            // Any exception while filling the body is only printed, and the partly built JSON is
            // still returned.
            e.printStackTrace();
        }
        return new String[] { jsonObject.toString() };
    }
}
