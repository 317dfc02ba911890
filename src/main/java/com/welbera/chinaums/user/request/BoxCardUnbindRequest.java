/*
 * Builds the JSON body for unbinding a bank card from a box: getBody writes version, user code,
 * box id and card number, then the shared and TransBaseRequest parameters, and getFunctionTag uses
 * the BOX_CARD_BIND_UNBIND entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCardUnbindRequest extends TransBaseRequest implements IGetCommonInfo {
    public String version;
    public String userCode;
    public String boxSid;
    public String bankCardNo;

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.BOX_CARD_BIND_UNBIND.getFunctionTag();
    }

    @Override
    public String getBody() {
        JSONObject body = null;
        try {
            body = new JSONObject();
            body.put("Version", version);
            body.put("UserCode", userCode);
            body.put("BoxSid", boxSid);
            body.put("BankCardNo", bankCardNo);
            // Called after the fields, so TransCode and VersionType in the output always come from
            // the TransBaseRequest fields.
            addCommonParams(body);
        } catch (JSONException e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        return body.toString();
    }
}
